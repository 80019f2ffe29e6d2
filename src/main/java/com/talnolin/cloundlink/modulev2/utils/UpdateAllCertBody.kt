/*
 * Applies device, sm and root certificate updates from the unzipped directory; all three run, and
 * true needs every one.
 */
package com.talnolin.cloundlink.modulev2.utils

suspend fun updateAllCertIo(unZipDir: String): Boolean {
    val inUpdate = CertificateUpdateUtil.updateInCerts(unZipDir)
    val smUpdate = CertificateUpdateUtil.updateSmCerts(unZipDir)
    val rootUpdate = CertificateUpdateUtil.updateAllRootCerts(unZipDir)
    return inUpdate && smUpdate && rootUpdate
}
