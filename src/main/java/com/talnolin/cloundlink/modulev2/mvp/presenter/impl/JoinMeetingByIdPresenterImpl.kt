/*
 * Turns join-by-ID requests into terminal SDK calls and routes their results to the view. Each
 * request returns a code at once, which is logged or mapped to a failure tip, while the final
 * outcome arrives later as a local broadcast that the receiver forwards to the view.
 * registerBroadcast must precede the requests, and unRegisterBroadcast pairs with it using the
 * same names. A meeting-ID field's right icon is also wired to a reusable history dialog.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl

import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import com.huawei.ecterminalsdk.base.TsdkAddAttendeesInfoByScanCode
import com.huawei.ecterminalsdk.base.TsdkConfJoinParam
import com.huawei.ecterminalsdk.base.TsdkOnEvtChcekConfpwdExistedResult
import com.huawei.ecterminalsdk.base.TsdkOnEvtVerifyConfPwdResult
import com.huawei.ecterminalsdk.models.TsdkManager
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.bean.meeting.MeetingHistory
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2
import com.talnolin.cloundlink.modulev2.mvp.contract.JoinMeetingByIdContract
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController
import com.talnolin.cloundlink.receiver.LocalBroadcast
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.Platform
import com.talnolin.cloundlink.utils.UIUtil
import com.talnolin.cloundlink.view.MeetingHistoryDialog
import com.talnolin.common.utils.ToastUtil

/**
 * Description：V2版本
 * <br>
 */
class JoinMeetingByIdPresenterImpl : BasePresenterV2<JoinMeetingByIdContract.View>(), JoinMeetingByIdContract.Presenter {
    val TAG = JoinMeetingByIdPresenterImpl::class.java.simpleName

    //注册广播返回值接收
    private val broadcastNames = arrayOf(
            "com.talnolin.cloundlink.conf.add_attendee_by_scan_code",
            "com.talnolin.cloundlink.query_conf_pwd",
            "com.talnolin.cloundlink.verify_conf_pwd"
    )

    /**
     * Without this, join, query and verify outcomes never reach the view.
     */
    fun registerBroadcast() {
        LocalBroadcast.getInstance().registerBroadcast(localBroadcastReceiver, broadcastNames)
    }

    /**
     * Must get the same names as registration.
     */
    fun unRegisterBroadcast() {
        LocalBroadcast.getInstance().unRegisterBroadcast(localBroadcastReceiver, broadcastNames)
    }

    /**
     * 加入会议（根据id加入会议）
     */
    override fun joinConf(confId: String, pwd: String, scanAddress: String, hardTerminalName: String) {

        // pwd may be empty, the contract's default.
        var tsdkAddAttendeesInfoByScanCode = TsdkAddAttendeesInfoByScanCode()
        tsdkAddAttendeesInfoByScanCode.setconfId(confId)
        tsdkAddAttendeesInfoByScanCode.setconfPassword(pwd)
        tsdkAddAttendeesInfoByScanCode.setconfAddr(scanAddress)
        tsdkAddAttendeesInfoByScanCode.sethardTerminalName(hardTerminalName)

        // The code is only logged; the view hears success or failure from the
        // add_attendee_by_scan_code broadcast.
        var addAttendeeByScanCode = TsdkManager.getInstance().addAttendeeByScanCode(tsdkAddAttendeesInfoByScanCode)

        LogUtil.logTagged(JoinMeetingByIdPresenterImpl::class.java.simpleName, "addAttendeeByScanCode result=$addAttendeeByScanCode")


    }

    override fun queryConfPwd(confId: String) {
        // The SDK query runs even offline; its detailed result comes back through the
        // query_conf_pwd broadcast.
        var queryConfPwdResult = MeetingMgrV2.getInstance().queryConfPw(confId)
        LogUtil.logResult(TAG, "queryConfPw result = ", queryConfPwdResult)
        // Offline always reports the network tip; online, a nonzero code asks for the password
        // again and zero leaves the answer to the broadcast.
        if (MeetingController.getInstance().isNotHaveNet()) {
            view.joinConfFail(R.string.cloudLink_contacts_networkError)
        } else {
            if (queryConfPwdResult != 0) {
                view.showEditPwdAgain();
            }
        }
        dismissLoading()
    }

    override fun verifyConfPwd(confId: String, pwd: String) {
        val param = TsdkConfJoinParam()//入会时必需的参数。
        param.setAccessNumber(confId)//会议号码。
        param.setConfPassword(pwd)//会议密码，入会验证会议密码时必选。

        //检验会议密码
        val verifyConfPwd = MeetingMgrV2.getInstance().verifyConfPw(param)
        LogUtil.logResult(TAG, "verifyConfPwd result = ", verifyConfPwd)
        // Checked in order: one specific code gives the network tip, TSDK_VERIFY_CONF_NOT_ACTIVITY
        // the invalid-number tip, other nonzero codes the generic error, and zero no callback, as
        // success arrives via verify_conf_pwd.
        if (verifyConfPwd == 67109106) {
            view.joinConfFail(R.string.cloudLink_contacts_networkError)
        } else {
            if (verifyConfPwd == TSDKErrorConstant.TSDK_VERIFY_CONF_NOT_ACTIVITY) {
                view.joinConfFail(R.string.cloudLink_conf_number_invalid)
            } else {
                if (verifyConfPwd != 0) {
                    view.joinConfFail(R.string.cloudLink_conf_number_invalid_error)
                }

            }
        }
    }


    /**
     * Created on the first icon tap and reused; each opening rebinds its list and listeners.
     */
    private var historyDialog: MeetingHistoryDialog? = null

    /**
     * EditText 的触摸监听
     */
    fun onMeetingIdTouch(editText: EditText, meetings: ArrayList<MeetingHistory>) {
        editText.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Index 2 is the right drawable (left, top, right, bottom); with none, the touch
                // is not consumed.
                val drawable = editText.getCompoundDrawables()[2]
                if (drawable == null) {
                    return false
                }

                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        // Only a lift over the icon counts: width 600, paddingRight 20 and a
                        // 48-wide icon need x above 532; true consumes the tap.
                        if (event.x > v.width - v.paddingRight - drawable.intrinsicWidth) {
                            createHistoryDialog(meetings, v, drawable)
                            return true
                        }
                        return false
                    }
                }
                return false
            }
        })

    }


    private fun createHistoryDialog(allMeetingHistory: ArrayList<MeetingHistory>, v: View, drawable: Drawable) {
        if (null == historyDialog) {
            historyDialog = MeetingHistoryDialog(context)
        }
        historyDialog!!.setTitle(context.getString(R.string.cloudLink_meeting_joinMeeting_historytitle))
        historyDialog!!.setItemDate(allMeetingHistory, object : MeetingHistoryDialog.onRecycleViewOnclickListener {
            override fun onItemClick(position: Int) {
                // Proceeds only when isFastClick returns true and no meeting is minimized or in
                // aux; otherwise a toast, and the dialog closes either way.
                if (UIUtil.isFastClick()) {
                    if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
                        /*会议中，操作无效*/
                        ToastUtil.toast(context.getString(R.string.cloudLink_meeting_isMeeting))
                    } else {
                        // The entry's account number serves as the conference ID.
                        view.checkJoinConfById(allMeetingHistory[position].accountnumber.toString())
                    }
                } else {
                    ToastUtil.toast(context.getString(R.string.cloudLink_fast_click))
                }
                historyDialog!!.dismiss()
            }
        })
        // Clearing also zeroes the icon's bounds and removes the touch listener, so taps stop
        // opening the dialog until onMeetingIdTouch runs again.
        historyDialog!!.setYes(context.getString(R.string.cloudLink_meeting_joinMeeting_clearhistory), object : MeetingHistoryDialog.onYesOnclickListener {
            override fun onYesClick() {
                view.clearAllMeetingHistory()
                drawable.setBounds(0, 0, 0, 0)
                v.setOnTouchListener(null)
                historyDialog!!.dismiss()
            }
        })

        // Avoids re-showing a dialog that is already visible.
        if (!historyDialog!!.isShowing) {
            historyDialog!!.show()
        }
    }


    //广播接收器
    private val localBroadcastReceiver = object : LocalBroadcastReceiver {
        // View work goes through Platform.runUi; other broadcast names are ignored.
        override fun onReceive(broadcastName: String?, obj: Any?) {
            LogUtil.logTagged(TAG, "onReceiver() broadcastName is $broadcastName")
            when (broadcastName) {
                "com.talnolin.cloundlink.conf.add_attendee_by_scan_code" -> {
                    Platform.runUi(Runnable() {
                        // Only a payload equal to 0 is success; anything else, null included,
                        // shows the join-failed tip.
                        if (obj == 0) {
                            view.joinConfSuccess()
                        } else {
                            view.verifyMettingTipMsg(context.getString(R.string.cloudLink_joinconf_result_err)) // 加入会议失败

                        }
                    })


                }

                "com.talnolin.cloundlink.query_conf_pwd" -> {
                    Platform.runUi(Runnable {
                        // A null or differently typed payload is dropped, as in the verify branch.
                        if (obj is TsdkOnEvtChcekConfpwdExistedResult.Param) {
                            view.queryConfPwdSuccess(obj)
                        }
                    })
                }

                "com.talnolin.cloundlink.verify_conf_pwd" -> {
                    Platform.runUi(Runnable {
                        if (obj is TsdkOnEvtVerifyConfPwdResult.Param) {
                            view.verifyConfPwdSuccess(obj)
                        }
                    })
                }
            }
        }
    }


}
