package com.talnolin.cloundlink.modulev2.utils

/**
 * Certificate verification
 *
 * @return Whether the certificates are valid
 */
internal fun verifyCertsIo(): Boolean {
    // The certsValidation result is returned unchanged, with no checks added here.
    return SdkHelpUtil.certsValidation(true)
}
