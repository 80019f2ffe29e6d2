/*
 * Sets out the view and presenter pair for dialing. The presenter starts a call from a number, a
 * call-type flag and a display name, and reports progress, failures and call events back through
 * the view.
 */
package com.talnolin.cloundlink.module.contact.contract

import com.huawei.ecterminalsdk.models.call.TsdkCall

interface DialContract {
    interface DialView {
        fun onStartCall()

        fun onFailed(code: Int, result: String)
        fun onNumIsEmpty()
        fun onEvtCallStartResult(call: TsdkCall)
        fun onEvtCallEnded(call: TsdkCall)
        fun onEvtCallConnected(call: TsdkCall)
        fun onNetError()

    }

    interface DialPresenter {
        /**
         * @param destinationNumber  呼叫号码
         */
        fun startCall(destinationNumber: String, callType: Boolean, displayName: String)

        fun detachView()
    }
}
