package com.talnolin.cloundlink.modulev2.utils

/**
 * Random certificates are updated
 *
 * @param unZipDir The extracted root directory path
 * @return Whether any of the certificates was updated
 */
internal suspend fun updateRandomCertIo(unZipDir: String): Boolean {
    val inCertsResult = CertificateUpdateUtil.updateInCerts(unZipDir)
    val smCertsResult = CertificateUpdateUtil.updateSmCerts(unZipDir)
    val rootCertsResult = CertificateUpdateUtil.updateRootCerts(unZipDir)
    val smRootCertsResult = CertificateUpdateUtil.updateSmRootCerts(unZipDir)
    // All four updates always run first; any single success returns true, even when the other
    // three fail.
    if (inCertsResult || smCertsResult || rootCertsResult || smRootCertsResult) {

        return true
    }
    return false
}
