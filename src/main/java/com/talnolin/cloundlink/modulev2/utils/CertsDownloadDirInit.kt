/*
 * Builds the download directory path as a certsDownload folder under cacheRootDir.
 */
package com.talnolin.cloundlink.modulev2.utils

import java.io.File

internal object CertsDownloadDirInit : () -> String {
    override fun invoke(): String {
        return CertificateUpdateUtil.cacheRootDir + File.separator + "certsDownload"
    }
}
