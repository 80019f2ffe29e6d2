/*
 * A popup that shows certificate download progress and reacts to EventBus certificate events. The
 * init block sets the layout, and onViewCreated binds the views, shows 20% and registers the
 * instance with EventBus. The three main-thread subscribers route progress, failure and completion
 * to updating, updateFailed and updateCompleted, but only while the popup is showing. Completion
 * runs a countdown that closes the popup through CertDownloadPopHelp and, for some scenarios,
 * sends a local broadcast. The popup unregisters from EventBus in onDestroy.
 */
package com.talnolin.cloundlink.modulev2.widget.certificate

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IntRange
import androidx.core.content.ContextCompat

import com.google.android.material.progressindicator.LinearProgressIndicator
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.modulev2.common.enums.CertsTriggerScenarioEnum
import com.talnolin.cloundlink.modulev2.common.event.CertificateUpdateCompletedEvent
import com.talnolin.cloundlink.modulev2.common.event.CertificateUpdateFailedEvent
import com.talnolin.cloundlink.modulev2.common.event.CertificateUpdatingEvent
import com.talnolin.cloundlink.modulev2.utils.ProvideCallRecordUtil
import com.talnolin.cloundlink.receiver.LocalBroadcast
import com.talnolin.cloundlink.utils.Platform

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

/**
 * The suppression covers updateFailed, which builds its status text by concatenating a formatted
 * string with a comma.
 */
@SuppressLint("SetTextI18n")
class CertDownloadPopWindow(ctx: Context) : BasePopupWindow(ctx) {

    /**
     * These views stay null until onViewCreated binds them, so every access uses safe calls.
     */
    private var ivClose: ImageView? = null
    private var tvDownloadStatus: TextView?  = null
    private var tvContactAdmin: TextView?  = null
    private var lProgress: LinearProgressIndicator?  = null
    private var btnSure: Button?  = null
    private var tvCountdownToMain: TextView?  = null

    init {
        setContentView(R.layout.popup_cert_dowload)
    }

    /**
     * Views are bound before EventBus registration, so a subscriber callback never runs against
     * unbound views.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        ivClose = findViewById(R.id.iv_close)
        tvDownloadStatus = findViewById(R.id.tv_download_status)
        tvContactAdmin = findViewById(R.id.tv_contact_admin)
        lProgress = findViewById(R.id.linear_determinate)
        btnSure = findViewById(R.id.btn_sure)
        tvCountdownToMain = findViewById(R.id.tv_countdown_to_main)
        // Dismissing here also runs onDismiss, which calls closeCertPop on the helper.
        ivClose?.setOnClickListener {
            dismiss()
        }
        // The button is only made visible by updateFailed, so this path applies after a failure.
        btnSure?.setOnClickListener {
            CertDownloadPopHelp.instance.closeCertPop()
        }
        // Shows a starting value of 20 before any CertificateUpdatingEvent arrives.
        updating(20)
        EventBus.getDefault().register(this)
    }

    /**
     * 正在更新证书
     */
    fun updating(@IntRange(from = 0, to = 100)  progress:Int) {
        // Returns early when called before onViewCreated has bound the views.
        if(lProgress == null){
            return
        }
        lProgress?.progress = progress
        // The progress value is the only format argument, so 45 fills the resource's placeholder
        // with 45.
        tvDownloadStatus?.text = lProgress?.context?.getString(R.string.cloudLink_cert_updating)?.format(progress)


        // Hides the button in case an earlier updateFailed call made it visible.
        btnSure?.visibility = View.GONE
    }

    /**
     * 更新失败
     */
    fun updateFailed(@IntRange(from = 0, to = 100)  progress:Int) {
        if(lProgress == null){
            return
        }

        // Switches the indicator to the red color to mark the failure.
        lProgress?.context?.let {
            lProgress?.setIndicatorColor(ContextCompat.getColor(it, R.color.red_button))
        }

        lProgress?.progress = progress
        // The trailing full-width comma leads into the contact-admin text made visible next.
        tvDownloadStatus?.text = "${lProgress?.context?.getString(R.string.cloudLink_cert_update_failed)?.format(progress)}，"

        tvContactAdmin?.visibility = View.VISIBLE

        btnSure?.visibility = View.VISIBLE
    }

    /**
     * 更新完成
     */
    private fun updateCompleted(triggerScENum: CertsTriggerScenarioEnum) {

        // Sets the bar to 100 no matter which progress value was last reported.
        lProgress?.progress = 100
        context?.let {
            lProgress?.setIndicatorColor(ContextCompat.getColor(it, R.color.lime_green))
        }
        tvDownloadStatus?.text = context?.getString(R.string.cloudLink_cert_update_completed)
        tvCountdownToMain?.visibility = View.VISIBLE

        tvContactAdmin?.visibility = View.GONE
        btnSure?.visibility = View.GONE

        // Passes total 6 to the countdown; each tick writes its value into a scenario-specific
        // string, and onFinish does nothing if the popup was already closed.
        ProvideCallRecordUtil.countDownCoroutines(total = 6,
            onTick = { millisUntilFinished ->
                val textId = if (triggerScENum == CertsTriggerScenarioEnum.SCENES_NOT_ANONYMOUS_USER_CLICKS_LOGIN)
                    R.string.cloudLink_cert_close_bullet_box_to_main
                else R.string.cloudLink_cert_close_bullet
                tvCountdownToMain?.text =
                    context?.getString(textId)?.format(millisUntilFinished)
            }, onFinish = {
                if (!isShowing) return@countDownCoroutines
                when(triggerScENum){
                    // Closes the popup first, then broadcasts the auto-login action so a receiver
                    // can continue the login.
                    CertsTriggerScenarioEnum.SCENES_NOT_ANONYMOUS_USER_CLICKS_LOGIN -> {
                        //登录未匿名用户点击登录按钮：证书下载窗口倒计时结束后，回到主界面，并自动触发登录功能
                        CertDownloadPopHelp.instance.closeCertPop()
                        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.certs_updated_trigger_auto_login", null)
                    }
                    // Closes the popup, then broadcasts the auto-meeting action so a receiver can
                    // continue the anonymous meeting join.
                    CertsTriggerScenarioEnum.SCENES_ANONYMOUS_USER_CLICKS_JOIN_MEETING -> {
                        //匿名用户入会：证书下载窗口倒计时结束后，回到主界面，并自动触发匿名入会功能
                        CertDownloadPopHelp.instance.closeCertPop()
                        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.certs_updated_trigger_auto_meeting", null)
                    }
                    else -> {
                        // Any other scenario only closes the popup and sends no broadcast.
                        CertDownloadPopHelp.instance.closeCertPop()
                    }
                }


            })

    }

    /**
     * Delivery is already on the main thread, and Platform.runUi wraps it again; events that
     * arrive while the popup is hidden are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCertUpdatingEvent(event: CertificateUpdatingEvent){
        Platform.runUi {
            if(isShowing){
                updating(event.progress)
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCertUpdateFailedEvent(event: CertificateUpdateFailedEvent){
        Platform.runUi {
            if(isShowing){
                updateFailed(event.progress)
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCertUpdateCompleteEvent(event: CertificateUpdateCompletedEvent){
        Platform.runUi {
            if(isShowing){
                updateCompleted(event.triggerScene)
            }

        }
    }

    /**
     * Every dismissal, including the close icon, calls closeCertPop on the helper.
     */
    override fun onDismiss() {
        super.onDismiss()
        CertDownloadPopHelp.instance.closeCertPop()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so the destroyed popup receives no more events.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
