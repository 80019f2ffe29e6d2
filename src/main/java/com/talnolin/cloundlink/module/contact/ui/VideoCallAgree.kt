/*
 * Runs once the video call permission is granted and starts a video call to the number in the tel
 * row. The checks run in order: no network shows a tips dialog, MeetingController reporting
 * isMinimize or isAux shows a toast, and a tel number equal to the logged-in terminal shows a
 * toast; each of these stops the call. Otherwise presenterV2.startCall runs with the tel number,
 * true and the displayed name, but only if the timestamp check passes.
 */
package com.talnolin.cloundlink.module.contact.ui

import android.widget.TextView
import com.allen.library.SuperTextView
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController
import com.talnolin.cloundlink.permission.api.IAgree
import com.talnolin.cloundlink.utils.DialogUtil
import com.talnolin.common.utils.ToastUtil
import kotlin.math.abs

/**
 * 视频通话权限申请回调
 */
internal class VideoCallAgree(private val outer: VideoClickListener) : IAgree {
    override fun agree() {
        if (!MeetingController.getInstance().isHaveNet) {
            DialogUtil.tipsDialog(
                outer.activity, outer.activity.getString(R.string.cloudLink_contacts_networkError),
                outer.activity.getString(R.string.cloudLink_meeting_iKnow)
            )
            return
        }
        val terminal = LoginMangerV2.getInstance().terminal
        // Kotlin's or does not short-circuit, so isMinimize and isAux are both called.
        if (MeetingController.getInstance().isMinimize() or
            MeetingController.getInstance().isAux()
        ) {
            ToastUtil.toast(outer.activity.getString(R.string.cloudLink_meeting_calling))
            return
        }
        if (terminal == outer.activity.findViewById<SuperTextView>(R.id.tel).leftBottomString) {
            ToastUtil.toast(
                outer.activity.resources.getString(R.string.cloudLink_canNotCalledMyself)
            )
            return
        }

        //防抖处理：videoTime 与 voiceTime 差值的绝对值大于 1000ms 时才发起呼叫
        if (abs(outer.activity.videoTime - outer.activity.voiceTime) > 1000) {
            // With videoTime 5000 and voiceTime 3500 the difference is 1500, so the call starts.
            // With 5000 and 4500 it is 500, and nothing is started.
            outer.activity.presenterV2.startCall(
                outer.activity.findViewById<SuperTextView>(R.id.tel).leftBottomString,
                true,
                outer.activity.findViewById<TextView>(R.id.stv_name).text.toString()
            )
        }

        // This path applies the transition whether or not the call started; the early returns skip
        // it.
        outer.activity.overridePendingTransition(R.anim.dialog_in_anim, 0)
    }
}
