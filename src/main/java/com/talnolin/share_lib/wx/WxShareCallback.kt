package com.talnolin.share_lib.wx

/**
 * Receives a link share's outcome: success with a code, or a WxError.
 */
interface WxShareCallback {
    fun onSuccess(code:String)
    fun onFailed(error:WxError)
}
