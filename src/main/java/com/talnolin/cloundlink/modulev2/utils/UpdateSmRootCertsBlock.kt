package com.talnolin.cloundlink.modulev2.utils

import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.utils.LogUtil
import java.io.File

/**
 * Update the smRoot certificate.
 *
 * @param unZipDir The extracted root directory path
 * @return Whether the update is successful
 */
internal fun updateSmRootCertsIo(unZipDir: String): Boolean {
    val path = unZipDir + File.separator + App.smRoot
    // A package without an smRoot directory leaves the existing smRoot certificates in place and
    // returns false.
    if (FileTools.isDir(path)) {
        FileTools.deleteDir(CertificateUpdateUtil.smRootDir)
        // Success rests on the move only; the delete outcome is ignored.
        val moveResult = FileTools.moveDir(path, CertificateUpdateUtil.smRootDir)
        if (moveResult) {
            LogUtil.logTagged(CertificateUpdateUtil.TAG, "smRoot certificate was updated successfully")
        } else {
            LogUtil.logTagged(CertificateUpdateUtil.TAG, "smRoot certificate update failed")
        }
        return moveResult
    }
    return false
}
