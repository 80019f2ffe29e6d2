package com.talnolin.cloundlink.modulev2.utils

import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.utils.LogUtil
import java.io.File

/**
 * Update the root certificate.
 *
 * @param unZipDir The extracted root directory path
 * @return Whether the update is successful
 */
internal fun updateRootCertsIo(unZipDir: String): Boolean {
    val path = unZipDir + File.separator + App.root
    // Without a root directory in the package, the existing root certificates are kept and false
    // is returned.
    if (FileTools.isDir(path)) {
        FileTools.deleteDir(CertificateUpdateUtil.rootDir)
        // The delete result is ignored; success depends on the move alone.
        val moveResult = FileTools.moveDir(path, CertificateUpdateUtil.rootDir)
        if (moveResult) {
            LogUtil.logTagged(CertificateUpdateUtil.TAG, "root certificate was updated successfully")
        } else {
            LogUtil.logTagged(CertificateUpdateUtil.TAG, "root certificate update failed")
        }

        return moveResult
    }
    return false
}
