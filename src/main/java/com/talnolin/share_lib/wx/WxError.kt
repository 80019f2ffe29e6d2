package com.talnolin.share_lib.wx

/**
 * Why a WeChat share did not go through.
 */
enum class WxError {
    /** WeChat is not installed. */
    NO_INSTALL,
    /** The user cancelled. */
    CANCEL,
    AUTH_DENIED,
    FAILED,
    UNSUPPORTED,
    PARAM_ERROR
}
