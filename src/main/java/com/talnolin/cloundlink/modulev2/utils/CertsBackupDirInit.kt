/*
 * Builds the backup directory path as a certsBackup folder under cacheRootDir.
 */
package com.talnolin.cloundlink.modulev2.utils

import java.io.File

internal object CertsBackupDirInit : () -> String {
    override fun invoke(): String {
        return CertificateUpdateUtil.cacheRootDir + File.separator + "certsBackup"
    }
}
