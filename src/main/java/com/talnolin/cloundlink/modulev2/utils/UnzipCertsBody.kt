/*
 * Unpacks a downloaded certificate archive into the download directory, then extracts each nested
 * zip into the target directory, deleting any nested zip that yielded a directory.
 */
package com.talnolin.cloundlink.modulev2.utils

import com.talnolin.cloundlink.utils.LogUtil

/**
 * 解压证书
 */
suspend fun unzipCertsIo(unZipDir: String, downloadFilePath: String): Boolean {
    FileTools.deleteDir(unZipDir)
    val file = ZipUtils.unzipFile(downloadFilePath, CertificateUpdateUtil.certsDownloadDir)
    file?.forEach {
        if (it.name.endsWith(".zip")) {
            // Only the first extracted entry is checked, so success depends on that entry being a
            // directory.
            val inFile = ZipUtils.unzipFile(it.absolutePath, unZipDir)?.get(0)
            val isDecompressed = FileTools.isDir(inFile)
            LogUtil.logTagged(
                CertificateUpdateUtil.TAG,
                "${inFile?.name ?: "In-directory compression"}${if (isDecompressed) "The certificate is successfully decompressed" else "Certificate decompression failed"}"
            )
            if (isDecompressed) {
                val result = FileTools.delete(it.absoluteFile)
                LogUtil.logTagged(
                    CertificateUpdateUtil.TAG, if (result) "And delete the compressed file" else "The compressed file has not been deleted"
                )
            }
        }
    }
    // Success is judged only by the target directory existing at the end.
    return FileTools.isDir(unZipDir)
}
