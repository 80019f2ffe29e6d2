/*
 * Rolls back the root and smRoot directories by deleting each and moving its backup copy into
 * place, logging each outcome.
 */
package com.talnolin.cloundlink.modulev2.utils

import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.utils.LogUtil
import java.io.File

/**
 * 根证书回滚
 */
suspend fun rollbackRootCertIo(): Boolean {
    FileTools.deleteDir(CertificateUpdateUtil.rootDir)
    val moveDir =
        FileTools.moveDir(
            CertificateUpdateUtil.certsBackupDir + File.separator + App.root,
            CertificateUpdateUtil.rootDir
        )
    LogUtil.logTagged(
        CertificateUpdateUtil.TAG,
        if (moveDir) "root certificate rollback completed" else "root certificate rollback failed"
    )
    // The smRoot restore runs even if the root move failed, and its result is kept separately.
    FileTools.deleteDir(CertificateUpdateUtil.smRootDir)
    val smMoveDir =
        FileTools.moveDir(
            CertificateUpdateUtil.certsBackupDir + File.separator + App.smRoot,
            CertificateUpdateUtil.smRootDir
        )
    LogUtil.logTagged(
        CertificateUpdateUtil.TAG,
        if (smMoveDir) "smRoot certificate rollback completed" else "smRoot certificate rollback failed"
    )

    // True only when both directories were restored, so a single failure fails the whole rollback.
    return moveDir && smMoveDir
}
