package com.talnolin.cloundlink.modulev2.utils

import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.utils.LogUtil
import java.io.File

/**
 * Updating equipment certificates
 *
 * @param unZipDir The extracted root directory path
 * @return Whether the update is successful
 */
internal fun updateInCertsIo(unZipDir: String): Boolean {
    //This involves extracting the corresponding certificate from the zip package and updating it to a new folder
    val path = unZipDir + File.separator + App.inDir
    // If the package has no in directory, nothing is deleted and false is returned, so the current
    // device certificates stay.
    if (FileTools.isDir(path)) {
        //Delete the original certificate
        FileTools.deleteDir(CertificateUpdateUtil.inCertificateDir)
        //Move the new certificate into place
        val moveResult = FileTools.moveDir(path, CertificateUpdateUtil.inCertificateDir)
        // Only the move result decides success; the delete result is not checked.
        if (moveResult) {
            LogUtil.logTagged(CertificateUpdateUtil.TAG, "Device certificate updated successfully")
        } else {
            LogUtil.logTagged(CertificateUpdateUtil.TAG, "Device certificate update failed")
        }
        return moveResult
    }
    return false
}
