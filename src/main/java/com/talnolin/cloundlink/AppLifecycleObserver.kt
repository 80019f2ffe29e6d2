/*
 * Reacts to app-wide lifecycle events from whichever lifecycle owner this observer is attached to,
 * and turns them into local broadcasts and cleanup. The isToBack flag links stop and resume, so
 * "backtodesk" and "backtoapp" go out once per real move to and from the background. On create it
 * stops the two services, finishes the tracked activities and registers the certificate receiver
 * for every action in certsActions. Destroy unregisters that receiver with the same array, clears
 * stored certificate and feedback keys and can switch server verification back on.
 */
package com.talnolin.cloundlink

import android.content.Intent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.talnolin.cloundlink.modulev2.common.ActivityHelp
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil
import com.talnolin.cloundlink.receiver.CertsUpdateBroadcastReceiver
import com.talnolin.cloundlink.receiver.LocalBroadcast
import com.talnolin.cloundlink.service.AuxSendService
import com.talnolin.cloundlink.service.MinimizeService
import com.talnolin.cloundlink.utils.EncryptedSPTool
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.MYSPUtils
import com.talnolin.cloundlink.utils.UIUtil
import com.talnolin.share_lib.wx.WXHelper

class AppLifecycleObserver : LifecycleObserver {
    /**
     * Set only by stop and cleared only by resume. Repeated stop or resume events therefore do
     * nothing until the opposite event has run.
     */
    var isToBack = false
    private val certsBroadcastReceiver:CertsUpdateBroadcastReceiver by lazy { CertsUpdateBroadcastReceiver() }
    /**
     * The same array is passed to both register and unregister, so an action added here is handled
     * in both places.
     */
    private val certsActions = arrayOf(
        "com.talnolin.cloundlink.get_certs_version_info",
        "com.talnolin.cloundlink.download_certs_result_info",
        "com.talnolin.cloundlink.certs_verify_failed",
        "com.talnolin.cloundlink.get_certs_version_info_fail",
        "com.talnolin.cloundlink.certs_trigger_scene_event_notify",
        "com.talnolin.cloundlink.login.logout"
    )
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun create() {
        LogUtil.d("app create")
        App.getInstance().stopService(
            Intent(
                App.getInstance(),
                MinimizeService::class.java
            )
        )

        App.getInstance().stopService(
            Intent(App.getInstance(), AuxSendService::class.java)
        )
        ActivityHelp.finishAllActivity()
        LogUtil.logInfo(LogUtil.showAppInfo())
        // The lazy receiver is built on first use here, and destroy later unregisters that same
        // instance.
        LocalBroadcast.getInstance().registerBroadcast(certsBroadcastReceiver,certsActions)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    fun start() {
        LogUtil.d("app start")

    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun resume() {
        // Resume does nothing unless a stop came first, so the first resume after create sends no
        // broadcast.
        if (isToBack) {
            isToBack = false
            LogUtil.logTaggedObjects("AppLife", "app resume", "App返回前台")
            // This key is removed in destroy, so a stale value does not survive into the next run.
            val isPickFile: Boolean = EncryptedSPTool.getBoolean("feedback_take_picture", false)
            //微信分享中或拍照反馈中返回时，不发送返回前台广播
            if (!(WXHelper.instance.isWXShareIng || isPickFile)) {
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.backtoapp", null)
            }
            // The sharing flag is reset on every return, even when the broadcast was held back, so
            // the next return broadcasts normally.
            WXHelper.instance.isWXShareIng = false
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun pause() {
        LogUtil.d("app pause")

    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun stop() {
        LogUtil.d("AppLife","app onStop")
        if (!isToBack) {
            isToBack = true
            LogUtil.logTaggedObjects("AppLife", "app stop", "App进入后台")
            // A screen-off state only adds a log line; the broadcast below is sent either way.
            if (UIUtil.isScreenOff) {
                LogUtil.logTaggedObjects("AppLife", "app stop", "手机锁屏")
            }
            LocalBroadcast.getInstance()
                .sendBroadcast("com.talnolin.cloundlink.backtodesk", null)
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        LogUtil.d("AppLife","app onDestroy")
        // The default is true, so an absent value changes nothing. Only a stored false calls
        // setVerifyServerMode(true).
        val serverAuthModeStatus: Any? = MYSPUtils.get("serverAuthModeStatus", true)
        if (serverAuthModeStatus != null) {
            if (!(serverAuthModeStatus as Boolean)) {
                SdkHelpUtil.setVerifyServerMode(true)
            }
        }
        EncryptedSPTool.remove("cert_bfcp_key")
        EncryptedSPTool.remove("cert_bfcp_failed_protocol_type")
        EncryptedSPTool.remove("meeting_cert_protocol_type")
        EncryptedSPTool.remove("feedback_take_picture")
        LocalBroadcast.getInstance().unRegisterBroadcast(certsBroadcastReceiver,certsActions)
    }


}
