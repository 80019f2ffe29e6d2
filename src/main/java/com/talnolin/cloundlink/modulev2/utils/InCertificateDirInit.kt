/*
 * Joins fileRootDir and the App.inDir folder name with the platform separator to form this
 * directory's path.
 */
package com.talnolin.cloundlink.modulev2.utils

import com.talnolin.cloundlink.App
import java.io.File

/**
 * 描述    子端设备证书根目录
 */
internal object InCertificateDirInit : () -> String {
    override fun invoke(): String {
        return CertificateUpdateUtil.fileRootDir + File.separator + App.inDir
    }
}
