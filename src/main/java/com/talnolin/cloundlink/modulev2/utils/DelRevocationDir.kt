/*
 * Calls CertificateUpdateUtil.delBackupDirCerts and then delCertDownloadUnzipDir, and returns only
 * the second call's result. The outcome of the first call is discarded.
 */
package com.talnolin.cloundlink.modulev2.utils

import kotlinx.coroutines.CoroutineScope

/**
 * 描述    删除证书备份目录和证书下载解压目录
 */
internal object DelRevocationDir : suspend (CoroutineScope) -> Boolean {
    override suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // 删除存储备份证书的目录。
        CertificateUpdateUtil.delBackupDirCerts()
        return CertificateUpdateUtil.delCertDownloadUnzipDir()
    }
}

internal suspend fun CoroutineScope.delRevocationDirIo(): Boolean = DelRevocationDir(this)
