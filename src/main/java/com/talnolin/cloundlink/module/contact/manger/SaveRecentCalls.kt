/*
 * Builds and stores recent-call history rows. The call event hooks record the call direction, the
 * incoming or outgoing time and the connect time in the shared singleton. saveRecentCalls then
 * combines that state with the call's info into ContentValues and adds or updates a row, depending
 * on the isUpdate, isSC and isReject flags. After a non-SC update it clears the connect and time
 * fields so the next call starts fresh.
 */
package com.talnolin.cloundlink.module.contact.manger

import android.content.ContentValues
import com.huawei.ecterminalsdk.models.call.TsdkCall
import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2
import com.talnolin.cloundlink.utils.DateUtil
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.NotifyUtil
import com.talnolin.cloundlink.utils.RencentCallsUtils
import com.talnolin.cloundlink.utils.UIUtil

/**
 *最近通话记录管理类
 */
class SaveRecentCalls {

    /**
     * Set by onEvtCallOutgoing or onEvtCallIncoming. It is read only on the unconnected,
     * non-rejected path, to choose which timestamp goes into "time".
     */
    private lateinit var state: Caller

    enum class Caller {
        IS_CALLER, NOT_CALLER
    }

    /**
     * Keeps its value between saves. It changes only when the call connected (ANSWER) or on a
     * missed non-SC update, so other saves write the previous status.
     */
    private var status: CallStatus? = CallStatus.MISSED_IS_CALLER

    /**
     * The index is written to the "status" column, except for rejected calls, which write "3"
     * directly.
     */
    enum class CallStatus(val index: Int) {
        ANSWER(1), MISSED_IS_CALLER(2), MISSED_IS_NOT_CALLER(3)
    }

    private var startTime: String = ""

    /**
     * Zero means the call never connected. Any other value marks it answered and is the base for
     * the talk-time calculation.
     */
    private var onConnectedTime: Long = 0

    var time: String = ""

    //收到呼叫时间
    var callIncomingTime: String = ""

    /**
     * Row id passed to updateRecentCalls when an SC update rewrites an earlier record.
     */
    var preCallId = 0

    fun onEvtCallConnected() {
        onConnectedTime = System.currentTimeMillis()
        time = DateUtil.fromLongToDate1("MM/dd HH:mm", System.currentTimeMillis())
    }

    fun onEvtCallOutgoing() {
        state = Caller.IS_CALLER
        startTime = DateUtil.fromLongToDate1("MM/dd HH:mm", System.currentTimeMillis())
    }

    fun onEvtCallIncoming() {
        state = Caller.NOT_CALLER
        callIncomingTime = DateUtil.fromLongToDate1("MM/dd HH:mm", System.currentTimeMillis())
    }

    fun saveRecentCalls(
        call: TsdkCall?,
        subject: String?,
        isUpdate: Boolean,
        isSC: Boolean,
        callId: Int,
        isReject:Boolean
    ) {

        val info = CallMgrV2.getInstance().getCallInfo(call)
        val values = ContentValues()
        // Despite the name, this is the save moment. Talk time is this value minus
        // onConnectedTime, so a call connected at 1,000,000 ms and saved at 1,065,000 ms passes
        // 65,000 ms to DateUtil with "HH:mm:ss".
        val connectStartTime = System.currentTimeMillis()
        if (isReject){
            values.put("talkTime", "00:00:00")
            values.put("time", DateUtil.fromLongToDate1("MM/dd HH:mm", System.currentTimeMillis()))
        }else {
            if (onConnectedTime != 0.toLong()) {
                status = CallStatus.ANSWER
                if (isUpdate || isSC) {
                    values.put("talkTime", DateUtil.fromLongToDate("HH:mm:ss", connectStartTime - onConnectedTime))
                } else {
                    // An answered call saved as a plain first add has no real duration yet.
                    values.put("talkTime", "interrupted")
                }
                values.put("time", DateUtil.fromLongToDate1("MM/dd HH:mm", onConnectedTime))
            } else {
                // Only a non-SC update decides the missed direction. Other saves keep whatever
                // status was set before.
                if (isUpdate && !isSC) {
                    status = if (info.isCaller) {
                        CallStatus.MISSED_IS_CALLER
                    } else {
                        CallStatus.MISSED_IS_NOT_CALLER
                    }
                }
                values.put("talkTime", "00:00:00")
                // A missed call ends with a notification only while the app is in the background.
                if (!UIUtil.isForeground()) {
                    NotifyUtil.callEndNotify(App.getContext(), info.peerNumber)
                }
                if (state == Caller.IS_CALLER) {
                    values.put("time", startTime)
                } else {
                    values.put("time", callIncomingTime)
                }

            }
        }

        val realNumber = UIUtil.getNumber(info.peerNumber)
        // Conference calls (isFocus 1) prefer the subject, then the peer display name, then the
        // number. Other calls use the display name, then the number. If the result is empty,
        // nothing is saved.
        val name: String? = if (call?.callInfo?.isFocus == 1) {
            if (subject.isNullOrEmpty()) {
                if (info.peerDisplayName.isNullOrEmpty()) realNumber else info.peerDisplayName
            } else {
                subject!!
            }
        } else {
            if (!info.peerDisplayName.isNullOrEmpty()) info.peerDisplayName else realNumber
        }
        LogUtil.logInfo("saveRecentCalls name is $name")
        if (name.isNullOrEmpty()) {
            return
        }
        values.put("name", name)
        values.put("is_conf", call?.callInfo?.isFocus)
        if (UIUtil.isService3()){
            values.put("serviceType", 3)
        }else {
            values.put("serviceType", 2)
        }

        values.put("account", LoginMangerV2.getInstance().account)
        values.put("number", realNumber)
        values.put("isVideo", if (info.isVideoCall) "1" else "0")
        if (isReject){
            values.put("status", "3")
        }else {
            values.put("status", status!!.index.toString())
        }
        //是否主动呼出 1 是 0 不是
        values.put("isCaller", if (info.isCaller) 1 else 0)
        values.put("conf_id", callId.toString())

        /*******************************更新通话记录**************************************/
        if (!isUpdate && !isSC && !isReject) {
            LogUtil.logTagged("SaveRecentCalls","connect")
            RencentCallsUtils.addRecentCalls(App.getContext(), values)
        }
        if (isSC && isUpdate && !isReject) {
            LogUtil.logTagged("SaveRecentCalls","device")
            RencentCallsUtils.updateRecentCalls(App.getContext(), values, preCallId.toString())
        }
        if (!isSC && isUpdate && !isReject) {
            if (status != CallStatus.ANSWER) {
                var callName = name
                // Cuts the name at the last '*', so "Alice*2" is saved as "Alice".
                if (name.contains("*")) {
                    val index = name.lastIndexOf("*")
                    callName = name.substring(0, index)
                }
                values.put("name", callName)
                LogUtil.logTagged("SaveRecentCalls","callEnd1")
                RencentCallsUtils.addRecentCalls(App.getContext(), values)
            } else {
                LogUtil.logTagged("SaveRecentCalls","callEnd2")
                RencentCallsUtils.updateRecentCalls(App.getContext(), values, info.callID.toString())
            }
        }
        if (isReject){
            RencentCallsUtils.addRecentCalls(App.getContext(), values)
        }
        values.clear()
        // Resets only after a non-SC update, so SC updates still see the earlier connect time.
        if (isUpdate && !isSC) {
            onConnectedTime = 0
            time = ""
            startTime = ""
        }
    }

    companion object {
        /**
         * One shared instance lets the event hooks and saveRecentCalls work on the same state.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SaveRecentCalls()
        }
    }

}
