package com.talnolin.cloundlink.modulev2.utils

/**
 * Update all root certificates
 *
 * @param unZipDir The extracted root directory path
 * @return Whether the update is successful
 */
internal suspend fun updateAllRootCertsIo(unZipDir: String): Boolean {
    // This involves extracting the corresponding certificate from the zip package and updating it to a new folder
    //Update the root certificate
    val rootResult = CertificateUpdateUtil.updateRootCerts(unZipDir)
    //Update the smRoot certificate
    val smRootResult = CertificateUpdateUtil.updateSmRootCerts(unZipDir)
    // Both updates always run before this check, so a failed root update does not stop the smRoot
    // update.
    if (rootResult && smRootResult) {
       return true
    }
    return false
}
