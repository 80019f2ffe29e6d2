/*
 * Restores the device certificate directory by deleting it and moving its backup copy into place.
 */
package com.talnolin.cloundlink.modulev2.utils

import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.utils.LogUtil
import java.io.File

/**
 * 设备证书回滚
 */
suspend fun rollbackInCertIo(): Boolean {
    // Current contents are discarded before the move is attempted, even if that move later fails.
    FileTools.deleteDir(CertificateUpdateUtil.inCertificateDir)
    val moveDir =
        FileTools.moveDir(
            CertificateUpdateUtil.certsBackupDir + File.separator + App.inDir,
            CertificateUpdateUtil.inCertificateDir
        )
    LogUtil.logTagged(
        CertificateUpdateUtil.TAG,
        if (moveDir) "Device certificate rollback is complete" else "Device certificate rollback failed"
    )
    return moveDir
}
