package com.talnolin.cloundlink.module.contact.contract

import android.view.Menu
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo
import com.huawei.ecterminalsdk.models.call.TsdkCall

interface ContactDetailContract {
    interface View {
        fun onStartCall()

        fun onFailed(code: Int, result: String)

        fun onNumIsEmpty()

        /**
         * Call event callbacks receive the TsdkCall of the event, never null.
         */
        fun onEvtCallStartResult(call: TsdkCall)
        fun onEvtCallEnded(call: TsdkCall)
        fun onEvtCallConnected(call: TsdkCall)
        fun onNetError()
        fun favoriteFailed()
        fun favoriteSuccess(menu: Menu)

    }

    interface Presenter {
        fun startCall(destinationNumber: String, callType: Boolean, displayName: String)

        fun detachView()
        /**
         * The contact info is never null; success hands a Menu back to the view.
         */
        fun favoriteContacts(menu: Menu, ldapContactsInfo: TsdkLdapContactsInfo)
    }
}
