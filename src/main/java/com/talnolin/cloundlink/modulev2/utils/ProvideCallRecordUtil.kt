/*
 * Writes a recent-call record for a meeting and runs a per-second countdown. provideRecentCall
 * fills a ContentValues row and hands it to RencentCallsUtils. countDownCoroutines returns the Job
 * of a flow that ticks on the main thread.
 */
package com.talnolin.cloundlink.modulev2.utils

import android.content.ContentValues
import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.module.contact.manger.SaveRecentCalls
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2
import com.talnolin.cloundlink.utils.DateUtil
import com.talnolin.cloundlink.utils.RencentCallsUtils
import com.talnolin.cloundlink.utils.UIUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * 提供通话记录
 **/
object ProvideCallRecordUtil {

    /**
     * 添加通话记录
     **/
    @JvmStatic
    fun provideRecentCall(meetingId: String) {
        // The row marks a video call placed by the current account with zero talk time, and uses
        // the meeting id as both name and number.
        val values = ContentValues()
        values.put("talkTime", "00:00:00")
        /** 添加 MM/dd HH:mm **/
        values.put("time", DateUtil.fromLongToDate1("MM/dd HH:mm", System.currentTimeMillis()))
        values.put("name", meetingId)
        values.put("is_conf", 0)
        if (UIUtil.isService3()) {
            values.put("serviceType", 3)
        } else {
            values.put("serviceType", 2)
        }
        values.put("account", LoginMangerV2.getInstance().account)
        values.put("number", meetingId)
        values.put("isVideo", "1")
        values.put("status", SaveRecentCalls.CallStatus.MISSED_IS_CALLER.index.toString())
        values.put("isCaller", 1)
        RencentCallsUtils.addRecentCalls(App.getContext(), values)
    }

    /**
     * 倒计时
     */
    @JvmStatic
    fun countDownCoroutines(
        total: Int,
        onTick: (Int) -> Unit,
        onFinish: () -> Unit,
        scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    ): Job = flow {
        // Emits total-1 down to 1 and waits one second after each value. With total 3 it ticks 2,
        // then 1, and finishes about 2 s after start; with total 1 or less it ticks nothing.
        for (i in total downTo 2) {
            emit(i - 1)
            delay(1000)
        }
    }.flowOn(Dispatchers.Default)
        .onCompletion { onFinish() }
        .onEach {
            onTick(it)
        }
        .flowOn(Dispatchers.Main)
        .launchIn(scope)
}
