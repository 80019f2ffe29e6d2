package com.talnolin.share_lib.wx

/**
 * Holds one share response: code, numeric error code, error text.
 */
data class WxShare(var code: String, var errCode: Int, var errStr: String)
