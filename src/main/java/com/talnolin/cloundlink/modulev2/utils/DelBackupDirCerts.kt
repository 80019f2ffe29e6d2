/*
 * Deletes the certificate backup directory with FileTools.deleteDir, logs the outcome under the
 * shared tag and returns whether the deletion succeeded.
 */
package com.talnolin.cloundlink.modulev2.utils

import com.talnolin.cloundlink.utils.LogUtil
import kotlinx.coroutines.CoroutineScope

/**
 * 描述    删除证书备份目录
 */
internal object DelBackupDirCerts : suspend (CoroutineScope) -> Boolean {
    override suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // 删除存储备份证书的目录。
        val delCertsBackupDir = FileTools.deleteDir(CertificateUpdateUtil.certsBackupDir)
        LogUtil.logTagged(
            CertificateUpdateUtil.TAG,
            if (delCertsBackupDir) "The certificate backup directory has been deleted" else "Failed to delete certificate backup directory"
        )
        return delCertsBackupDir
    }
}

/**
 * Extension form for code inside a coroutine scope, which passes that scope as the argument and
 * returns the same success flag.
 */
internal suspend fun CoroutineScope.delBackupDirCertsIo(): Boolean = DelBackupDirCerts(this)
