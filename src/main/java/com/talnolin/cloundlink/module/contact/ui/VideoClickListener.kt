/*
 * Video call button handler. It stamps activity.videoTime, then asks the activity to check the
 * audio, camera and phone-state permission groups. A refusal goes straight to permissionReconfirm.
 */
package com.talnolin.cloundlink.module.contact.ui

import android.view.View
import com.talnolin.cloundlink.permission.api.IRefuse
import com.talnolin.cloundlink.permission.camera.CameraFactory
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory

/**
 * 联系人详情的视频呼叫按钮：记下点击时间，申请麦克风、摄像头和电话状态权限，获准后由 VideoCallAgree 发起呼叫。
 */
internal class VideoClickListener(val activity: ContactDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Set before the permission check, so the stamp records the tap even when a permission
        // dialog delays the call.
        activity.videoTime = System.currentTimeMillis()
        activity.checkPermission(VideoCallAgree(this), object : IRefuse {
            override fun refuse(permissions: MutableList<String>?, isPermanent: Boolean) {
                activity.permissionReconfirm(permissions, isPermanent)
            }
        }, RecordAudioFactory::class.java, CameraFactory::class.java, PhoneStateFactory::class.java)
    }
}
