/*
 * Strips ".zip" from the downloaded file's name to get the folder name for the unpacked archive.
 * If that file does not exist, it logs an error with the path and returns null.
 */
package com.talnolin.cloundlink.modulev2.utils

import com.talnolin.cloundlink.utils.LogUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class GetUnZipDirName(private val downloadFilePath: String) {
    /**
     * 描述    证书zip压缩包解压后的文件夹名称
     */
    suspend operator fun CoroutineScope.invoke(): String? {
        val file = File(downloadFilePath)
        return if (FileTools.isFileExists(file)) {
            // Every ".zip" occurrence is removed, not only a trailing one. For example,
            // "certs.zip" becomes "certs".
            file.name.replace(".zip", "")
        } else {
            LogUtil.e(
                CertificateUpdateUtil.TAG,
                "The certificate download compressed file does not exist" + downloadFilePath
            )
            null
        }
    }
}

internal suspend fun CoroutineScope.getUnZipDirNameIo(downloadFilePath: String): String? =
    with(GetUnZipDirName(downloadFilePath)) { invoke() }
