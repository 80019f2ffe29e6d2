/*
 * Runs FileTools.deleteAllInDir on the certificate download directory, which holds the downloaded
 * zip and its unpacked files, logs the outcome under the shared tag and returns the success flag.
 */
package com.talnolin.cloundlink.modulev2.utils

import com.talnolin.cloundlink.utils.LogUtil
import kotlinx.coroutines.CoroutineScope

/**
 * 描述    删除证书下载压缩包和解压文件
 */
internal object DelCertDownloadUnzipDir : suspend (CoroutineScope) -> Boolean {
    override suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // This calls deleteAllInDir, not the deleteDir call that the backup cleanup uses on its
        // directory.
        val delCertsDownloadDir = FileTools.deleteAllInDir(CertificateUpdateUtil.certsDownloadDir)
        LogUtil.logTagged(
            CertificateUpdateUtil.TAG,
            if (delCertsDownloadDir) "The certificate download compression package and decompression file have been deleted" else "Failed to delete certificate download compression package and decompression file"
        )
        return delCertsDownloadDir
    }
}

/**
 * Extension form that lets a coroutine scope run the cleanup by passing itself as the argument.
 */
internal suspend fun CoroutineScope.delCertDownloadUnzipDirIo(): Boolean = DelCertDownloadUnzipDir(this)
