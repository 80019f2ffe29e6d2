/*
 * Copies the device, root, sm and smRoot certificate directories into a freshly cleared backup
 * directory, one subfolder per source, and returns true only if all four copies report success.
 * Each copy is attempted and logged whether or not the earlier ones failed. So a false result can
 * leave a partial backup on disk.
 */
package com.talnolin.cloundlink.modulev2.utils

import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.utils.LogUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * 描述    备份证书
 */
internal object BackupCerts : suspend (CoroutineScope) -> Boolean {
    override suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // 如果备份目录存在，则先删除掉
        FileTools.deleteDir(CertificateUpdateUtil.certsBackupDir)
        // Each destination joins certsBackupDir with a folder-name constant from App, so every
        // source lands in its own subfolder instead of being merged into one tree.
        val inCertificateResult = FileTools.copyDir(
            CertificateUpdateUtil.inCertificateDir,
            CertificateUpdateUtil.certsBackupDir + File.separator + App.inDir
        )
        LogUtil.logTagged(
            CertificateUpdateUtil.TAG,
            if (inCertificateResult) "The device certificate is successfully backed up" else "Device certificate backup failed"
        )
        val rootCertificateResult = FileTools.copyDir(
            CertificateUpdateUtil.rootDir,
            CertificateUpdateUtil.certsBackupDir + File.separator + App.root
        )
        LogUtil.logTagged(
            CertificateUpdateUtil.TAG,
            if (rootCertificateResult) "root certificate is backed up successfully" else "root certificate backup failed"
        )
        val gmCertificateResult = FileTools.copyDir(
            CertificateUpdateUtil.smCertificateDir,
            CertificateUpdateUtil.certsBackupDir + File.separator + App.smDir
        )
        LogUtil.logTagged(
            CertificateUpdateUtil.TAG,
            if (gmCertificateResult) "Successful backup of the national secret certificate" else "Failed to backup the national secret certificate"
        )
        val gmRootCertificateResult = FileTools.copyDir(
            CertificateUpdateUtil.smRootDir,
            CertificateUpdateUtil.certsBackupDir + File.separator + App.smRoot
        )
        LogUtil.logTagged(
            CertificateUpdateUtil.TAG,
            if (gmRootCertificateResult) "smRoot certificate backup succeeded" else "smRoot certificate backup failed"
        )
        // The four copies have all run by this point, so false means at least one of them failed,
        // not that none were made.
        return inCertificateResult && rootCertificateResult && gmCertificateResult && gmRootCertificateResult
    }
}
