/*
 * Restores the sm certificate directory by deleting it and moving its copy from the backup
 * directory into place.
 */
package com.talnolin.cloundlink.modulev2.utils

import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.utils.LogUtil
import java.io.File

/**
 * 国密证书回滚
 */
suspend fun rollbackSmCertIo(): Boolean {
    FileTools.deleteDir(CertificateUpdateUtil.smCertificateDir)
    val moveDir =
        FileTools.moveDir(
            CertificateUpdateUtil.certsBackupDir + File.separator + App.smDir,
            CertificateUpdateUtil.smCertificateDir
        )
    LogUtil.logTagged(
        CertificateUpdateUtil.TAG,
        if (moveDir) "National secret certificate rollback completed" else "National secret certificate rollback failed"
    )
    // The move result alone decides success, and the outcome of the earlier delete is not checked.
    return moveDir
}
