/*
 * Presenter for a contact detail screen that saves or removes a directory contact in the local
 * contacts database for the logged-in account, and starts audio or video calls. The favorite
 * toggle first asks ContactUtils whether a "MailContact" row exists for this uc account and
 * current account; if so it deletes it and resets the menu icon, otherwise it builds a row and
 * either updates an existing "LocalContact" row or inserts a new one, then reports the result to
 * the view. Calls are checked for an empty number and network before NetUtil.startCallOn runs, and
 * its events are posted back through Platform.runUi. The view is nullable and cleared by
 * detachView, so later results reach nobody.
 */
package com.talnolin.cloundlink.module.contact.presenter

import android.content.ContentValues
import android.view.Menu

import androidx.core.content.ContextCompat

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo
import com.huawei.ecterminalsdk.models.call.TsdkCall
import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.database.DatabaseHelper
import com.talnolin.cloundlink.module.contact.contract.ContactDetailContract
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.NetUtil
import com.talnolin.cloundlink.utils.Platform
import com.talnolin.cloundlink.utils.api.CallOnResponse
import com.talnolin.cloundlink.utils.contact.ContactUtils
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil

/**
 * Every view call uses the safe-call operator, so once detachView sets view to null, pending
 * results are dropped rather than delivered.
 */
class ContactDetailPresenterImpl(var view: ContactDetailContract.View?): ContactDetailContract.Presenter {
    private val TAG = this::class.simpleName

    override fun favoriteContacts(menu: Menu, ldapContactsInfo: TsdkLdapContactsInfo) {

        // The contact counts as favorited only when a row matches this uc account, the logged-in
        // account and the "MailContact" type; this decides between removal and adding.
        if (ContactUtils.checkContacts(
                App.AppContext,
                ldapContactsInfo.ucAcc,
                LoginMangerV2.getInstance().account,
                "MailContact"
            )
        ) {
            // 已收藏，从本地联系人中移除
            val db = DatabaseHelper(
                App.AppContext, DatabaseHelper.DB_NAME, null,
                DatabaseHelper.DB_VERSION
            ).writableDatabase
            // The delete filter is uc_acc plus add_user, with no add_type condition, so any row
            // this account holds for that uc account is removed, while other accounts' copies
            // stay.
            db.delete(
                "LocalContacts",
                "uc_acc=? and add_user=?", arrayOf(
                    ldapContactsInfo.ucAcc,
                    LoginMangerV2.getInstance().account
                )
            )
            // The database helper is opened for this one delete and closed straight after it.
            db.close()
            LogUtil.logTaggedObjects(TAG,"favoriteContacts()","delete contact info：{ucacc: ${LogUtil.commonDisplay(ldapContactsInfo.ucAcc)}, account: ${LogUtil.commonDisplay(LoginMangerV2.getInstance().account)}}")
            // In the removal branch the presenter swaps the collection icon back to the normal one
            // itself; neither favoriteSuccess nor favoriteFailed is sent.
            val item = menu.findItem(R.id.collection)
            item.icon = ContextCompat.getDrawable(App.AppContext, R.drawable.ic_collection_nor_24)
        } else {
            // add_user and add_type tie the row to the current account and to the "MailContact"
            // type that the check at the top looks for; first_name holds the pinyin of the name
            // from FirstLetterUtil.
            val cValue = ContentValues().apply {
                put("name", ldapContactsInfo.name)
                put("phone", ldapContactsInfo.mobile)
                put("company", ldapContactsInfo.corpName)
                put("dept", ldapContactsInfo.deptName)
                put("mail", ldapContactsInfo.email)
                put("first_name", FirstLetterUtil.getAllPinYin(ldapContactsInfo.name))
                put("add_user", LoginMangerV2.getInstance().account)
                put("add_type", "MailContact")
                put("user_name", ldapContactsInfo.userName)
                put("gender", ldapContactsInfo.gender)
                put("personal_id", ldapContactsInfo.vmrIdentityNumber)
                put("dept", ldapContactsInfo.deptName)
                put("uc_acc", ldapContactsInfo.ucAcc)
                put("attendeeType", ldapContactsInfo.attendeeType)
                put("fax", ldapContactsInfo.fax)
                put("officePhone", ldapContactsInfo.officePhone)
                put("terminalType", ldapContactsInfo.terminalType)
                put("tpSpeed", ldapContactsInfo.tpSpeed)
                put("webSite", ldapContactsInfo.webSite)
            }
            // This log goes only to logcat and prints the whole row, personal fields included,
            // unmasked.
            LogUtil.logTaggedOnlyShowLogcat(TAG,"favoriteContacts()","contact info：$cValue")
            // 更新本地联系人
            val resultLocal = if (ContactUtils.checkContacts(
                    App.AppContext, ldapContactsInfo.ucAcc, LoginMangerV2.getInstance().account,
                    "LocalContact"
                )
            ) {
                // 本地已经收藏，需要更新
                ContactUtils.updateContacts(App.AppContext, cValue, ContactUtils.getIdForUcAcc(App.AppContext, ldapContactsInfo.ucAcc).toString())
            } else {
                cValue.put("uc_acc", ldapContactsInfo.ucAcc)
                // 新增
                ContactUtils.addLocalContacts(App.AppContext, cValue)
            }
            // 返回值不大于0视为失败
            if (resultLocal > 0) {
                // A result of 1, for example, hands the same menu to favoriteSuccess so the view
                // can change the icon; 0 or a negative value goes to favoriteFailed.
                view?.favoriteSuccess(menu)
            } else {
                view?.favoriteFailed()
            }

        }
    }

    /**
     * The checks run in order, so an empty number is reported even with no network; each early
     * exit posts its view call to the UI thread and returns before any call starts.
     */
    override fun startCall(number: String, isVideo: Boolean, displayName: String) {
        LogUtil.logTagged(TAG,"number=${LogUtil.commonDisplay(number)},displayName=${LogUtil.commonDisplay(displayName)}")
        if (number.isEmpty()) {
            Platform.runUi(Runnable {
                view?.onNumIsEmpty()
            })
            return
        } else if (!MeetingController.getInstance().isHaveNet) {
            Platform.runUi(Runnable { view?.onNetError() })
            return
        }
        Platform.runUi(Runnable { view?.onStartCall()})
        // Each callback reposts its view call through Platform.runUi, the same way as the checks
        // above.
        NetUtil.startCallOn(number,isVideo,displayName,object :CallOnResponse{
            override fun onEvtCallStartResult(call: TsdkCall) {
                Platform.runUi(Runnable {
                    if (call != null) {
                        view?.onEvtCallStartResult(call)
                        LogUtil.logTaggedObjects(TAG,"onEvtCallStartResult()",call.callInfo.toString())
                    }
                })
            }

            override fun onEvtCallEnded(call: TsdkCall) {
                Platform.runUi(Runnable {
                    view?.onEvtCallEnded(call)
                    LogUtil.logTaggedObjects(TAG,"onEvtCallEnded()",call.callInfo.toString())
                })
            }

            override fun onEvtCallConnected(call: TsdkCall) {
                Platform.runUi(Runnable {
                    if (call != null) {
                        view?.onEvtCallConnected(call)
                        LogUtil.logTaggedObjects(TAG,"onEvtCallConnected()",call.callInfo.toString())
                    }
                })
            }

            // Here the log runs at once on the callback's own thread, while the view call is
            // queued, so the log line can come first.
            override fun onFailed(resultCode: Int, msg: String) {
                Platform.runUi(Runnable { view?.onFailed(resultCode,msg) })
                LogUtil.logTaggedObjects(TAG,"onFailed()","fail info :{resultCode: $resultCode,msg: $msg}")
            }
        })
    }

    /**
     * After this, queued runnables and later call events find a null view and do nothing.
     */
    override fun detachView() {
        view = null
    }
}
