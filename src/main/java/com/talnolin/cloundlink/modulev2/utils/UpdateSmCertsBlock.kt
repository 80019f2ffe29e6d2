package com.talnolin.cloundlink.modulev2.utils

import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.utils.LogUtil
import java.io.File

/**
 * Update the national secret equipment certificate
 *
 * @param unZipDir The extracted root directory path
 * @return Whether the update is successful
 */
internal fun updateSmCertsIo(unZipDir: String): Boolean {
    val path = unZipDir + File.separator + App.smDir
    // When the package lacks the sm directory, the current national secret certificates stay
    // untouched and false is returned.
    if (FileTools.isDir(path)) {
        FileTools.deleteDir(CertificateUpdateUtil.smCertificateDir)
        // Whether the delete worked is not checked; the move result is returned.
        val moveResult = FileTools.moveDir(path, CertificateUpdateUtil.smCertificateDir)
        if (moveResult) {
            LogUtil.logTagged(CertificateUpdateUtil.TAG, "The national secret certificate has been successfully updated")
        } else {
            LogUtil.logTagged(CertificateUpdateUtil.TAG, "National secret certificate update failed")
        }
        return moveResult
    }
    return false
}
