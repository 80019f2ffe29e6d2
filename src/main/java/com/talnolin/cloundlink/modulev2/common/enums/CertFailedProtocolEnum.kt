/*
 * Pairs each listed protocol with an integer code and a text description; codes rise from 0 in
 * declaration order.
 */
package com.talnolin.cloundlink.modulev2.common.enums

enum class CertFailedProtocolEnum(val code: Int, val desc: String) {
    CERT_E_FAILED_PROTOCOL_HTTPS(0, "HTTPS"), CERT_E_FAILED_PROTOCOL_SIPS(
        1, "SIPS"
    ),
    CERT_E_FAILED_PROTOCOL_BFCPS(2, "BFCPS"), CERT_E_FAILED_PROTOCOL_LDAPS(
        3, "LDAPS"
    ),
    CERT_E_FAILED_PROTOCOL_FTPS(4, "FTPS"), CERT_E_FAILED_PROTOCOL_WEBSOCKETS(
        5, "WEBSOCKETS"
    ),
    /**
     * Not a protocol: its description marks it as the maximum, one past the last real code.
     */
    CERT_E_FAILED_PROTOCOL_BUTT(6, "最大值")
}
