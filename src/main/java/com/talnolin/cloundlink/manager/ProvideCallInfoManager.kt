/*
 * Keeps one process-wide snapshot of the call info taken from the last TsdkCall passed to
 * setCallInfo. Passing null clears it, and the holder object creates the single instance on first
 * getInstance.
 */
package com.talnolin.cloundlink.manager

import com.huawei.ecterminalsdk.base.TsdkCallInfo
import com.huawei.ecterminalsdk.models.call.TsdkCall

class ProvideCallInfoManager private constructor() {
    private var callInfo: TsdkCallInfo? = null

    companion object {
        @JvmStatic
        fun getInstance(): ProvideCallInfoManager {
            return Holder.INSTANCE
        }
    }

    private object Holder {
        val INSTANCE = ProvideCallInfoManager()
    }

    fun setCallInfo(call: TsdkCall?) {
        callInfo = call?.callInfo
    }

    val currentCallInfo: TsdkCallInfo?
        get() = callInfo
}
