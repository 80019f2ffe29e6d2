/*
 * Runs all three certificate rollbacks unconditionally, returning true only when every one of them
 * succeeded.
 */
package com.talnolin.cloundlink.modulev2.utils

suspend fun rollbackAllCertIo(): Boolean {
    val inUpdate = CertificateUpdateUtil.rollbackInCert()
    val smUpdate = CertificateUpdateUtil.rollbackSmCert()
    val rootUpdate = CertificateUpdateUtil.rollbackRootCert()
    return inUpdate && smUpdate && rootUpdate
}
