/*
 * Runs a dial screen where the user types a number and starts a voice or video call, then follows
 * that call until it connects, fails or ends. A tap on either call button checks permissions,
 * looks up a local contact name for the number and asks DialPresenterImpl to start the call. As
 * DialContract.DialView, the activity then gets the presenter's callbacks. onStartCall shows a
 * non-cancelable full-screen calling dialog with a hang-up button, and the connected, ended and
 * failed callbacks close it. tsdkCall and hangUpPending are shared by the hang-up button and
 * onEvtCallStartResult, so a hang-up tapped before the call object exists still ends the call.
 */
package com.talnolin.cloundlink.module.contact.ui

import android.content.Intent
import android.content.res.Configuration
import android.text.Editable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.huawei.ecterminalsdk.models.call.TsdkCall
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.bean.meeting.CallInfo
import com.talnolin.cloundlink.module.contact.contract.DialContract
import com.talnolin.cloundlink.module.contact.presenter.DialPresenterImpl
import com.talnolin.cloundlink.module.meeting.ui.DialPlateControl
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2
import com.talnolin.cloundlink.permission.api.IAgree
import com.talnolin.cloundlink.permission.api.IRefuse
import com.talnolin.cloundlink.permission.camera.CameraFactory
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory
import com.talnolin.cloundlink.utils.DeviceManager
import com.talnolin.cloundlink.utils.DialogUtil
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.Platform
import com.talnolin.cloundlink.utils.ScreenUtil
import com.talnolin.cloundlink.utils.TimeUtils
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil
import com.talnolin.cloundlink.view.AutoFitEditText
import com.talnolin.cloundlink.view.FullScreenDialog
import com.talnolin.common.utils.ToastUtil
import java.io.Serializable
import java.util.Locale

class DialActivity : BaseMvpActivityV2<BasePresenterV2<*>>(),
    DialContract.DialView, AutoFitEditText.DrawableRightListener {
    /**
     * The base presenter slot stays empty; all presenter work goes through presenterV2, which
     * onDestroy detaches.
     */
    override fun createPresenter(): BasePresenterV2<*>? {

        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_dial
    }

    override fun initIntent() {
    }

    override fun initData() {
    }

    /**
     * Built on first access and kept for the activity's lifetime.
     */
    val presenterV2 by lazy { DialPresenterImpl(this) }

    /**
     * One dialog instance is reused for every call, and onStartCall replaces its content view each
     * time.
     */
    val fullScreenDialog: FullScreenDialog by lazy { FullScreenDialog(this) }
    lateinit var editTextPhone: AutoFitEditText
    lateinit var view: View

    /**
     * Times in milliseconds of the last video and voice button taps, compared in the permission
     * callbacks to ignore two near-simultaneous call requests.
     */
    var videoTime: Long = 0
    var voiceTime: Long = 0
    private var tsdkCall: TsdkCall? = null
    /**
     * Set when hang-up is tapped before onEvtCallStartResult has supplied tsdkCall; that callback
     * clears it and ends the call, and onStartCall resets it for each new call.
     */
    private var hangUpPending = false

    fun getTsdkCall(): TsdkCall? {
        return tsdkCall
    }

    fun setTsdkCall(tsdkCall: TsdkCall?) {
        this.tsdkCall = tsdkCall
    }

    private val TAG = DialActivity::class.simpleName
    override fun initView() {
        // Applies the orientation-specific constraints before the views are looked up;
        // onConfigurationChanged applies them again on rotation.
        reSetLayout(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        view = findViewById(com.talnolin.cloundlink.global.R.id.dial_plate)
        val dialPlate = DialPlateControl(view)
        dialPlate.showDialPlate()
        val bottomBar = findViewById<LinearLayout>(R.id.bottomBar)
        bottomBar.visibility = View.VISIBLE
        editTextPhone = view.findViewById(R.id.callNumber) as AutoFitEditText
        editTextPhone.setMinTextSize(48f)
        initListener()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        reSetLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)

    }

    /**
     * Only changes layouts on non-phone devices, where phones keep the XML layout. In landscape
     * the dial plate sits above the bottom bar, and the bar is pinned to the parent bottom with a
     * 40 dp margin. In portrait the dial plate sits 126 dp below the toolbar, with the bottom bar
     * directly under it.
     */
    private fun reSetLayout(isLand: Boolean) {

        val dial_plate: LinearLayout = findViewById(R.id.dial_plate)
        // Each view gets fresh ConstraintLayout params built from its current ones, and only the
        // constraints assigned below are set on them.
        val id_btn_params: ConstraintLayout.LayoutParams =
            ConstraintLayout.LayoutParams(dial_plate?.layoutParams)

        val bottomBar: LinearLayout = findViewById(R.id.bottomBar)
        val vid_call_params: ConstraintLayout.LayoutParams =
            ConstraintLayout.LayoutParams(bottomBar?.layoutParams)
        if (!DeviceManager.isPhone()) {
            if (isLand) {
                id_btn_params.bottomToTop = bottomBar.id
                findViewById<LinearLayout>(R.id.dial_plate).layoutParams =
                    id_btn_params
                vid_call_params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                vid_call_params.bottomMargin = ScreenUtil.dp2ps(this, 40f)
                findViewById<LinearLayout>(R.id.bottomBar).layoutParams =
                    vid_call_params
            } else {
            id_btn_params.topToBottom = findViewById<LinearLayout>(R.id.toolbar).id
                id_btn_params.topMargin = ScreenUtil.dp2ps(this, 126f)
            findViewById<LinearLayout>(R.id.dial_plate).layoutParams =
                id_btn_params
            vid_call_params.topToBottom = findViewById<LinearLayout>(R.id.dial_plate).id
            findViewById<LinearLayout>(R.id.bottomBar).layoutParams =
                vid_call_params
            }
        }
    }

    private fun initListener() {
        // On each touch the cursor is first put at the end of the typed number, then the event
        // goes to the view's own handler; returning true marks the touch as consumed.
        editTextPhone.setOnTouchListener { _, event ->
            var inputType = editTextPhone.getInputType() // backup the input type
            editTextPhone!!.setInputType(inputType) // restore input type
            editTextPhone!!.setSelection(editTextPhone.getText().toString().length)
            editTextPhone.onTouchEvent(event) // let the view handle the touch itself

            true

        }
        editTextPhone.setDrawableRightListener(this)
        // A video call needs microphone, camera and phone-state permissions, while the voice
        // button below asks only for microphone and phone state.
        findViewById<FrameLayout>(R.id.video_call).setOnClickListener {
            videoTime = System.currentTimeMillis()
            checkPermission(object : IAgree {
                override fun agree() {
                    val phone = editTextPhone.getText().toString()
                    val localContact = presenterV2.queryLocalContact(phone)
                    // Skips the call when both buttons were tapped within one second. For example,
                    // video at 5000 ms and voice at 5600 ms give a difference of 600, so neither
                    // callback starts a call. A single tap compares against the other button's
                    // older time, or against 0, so it passes.
                    if (Math.abs(videoTime - voiceTime) > 1000) {
                        presenterV2.startCall(phone, true, localContact)
                    }
                }
            }, object : IRefuse {
                override fun refuse(permissions: MutableList<String>?, isPermanent: Boolean) {
                    // The refused permissions and whether the refusal is permanent go to
                    // permissionReconfirm.
                    permissionReconfirm(permissions, isPermanent)

                }

            }, RecordAudioFactory::class.java, CameraFactory::class.java,PhoneStateFactory::class.java)

        }
        findViewById<FrameLayout>(R.id.voice_call).setOnClickListener {
            voiceTime = System.currentTimeMillis()
            checkPermission(object : IAgree {
                override fun agree() {
                    val phone = editTextPhone.getText().toString()
                    val localContact = presenterV2.queryLocalContact(phone)
                    if (Math.abs(videoTime - voiceTime) > 1000) {
                        presenterV2.startCall(phone, false, localContact)
                    }
                }
            }, object : IRefuse {
                override fun refuse(permissions: MutableList<String>?, isPermanent: Boolean) {
                    permissionReconfirm(permissions, isPermanent)

                }

            }, RecordAudioFactory::class.java,PhoneStateFactory::class.java)

        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

    }

    /**
     * Keeps the call so the hang-up button can end it. If hang-up was already tapped, the call is
     * ended as soon as it exists.
     */
    override fun onEvtCallStartResult(call: TsdkCall) {
        tsdkCall = call
        if (hangUpPending) {
            hangUpPending = false
            CallMgrV2.getInstance().endCall(call.endCall())
        }
    }

    /**
     * Clears the stored call. On the UI thread it shows a toast for two specific reason codes and
     * always dismisses the calling dialog.
     */
    override fun onEvtCallEnded(call: TsdkCall) {
        tsdkCall = null
        Platform.runUi {
            if (call != null) {
                val resultWrong = getString(R.string.cloudLink_meeting_callend_eer)
                // This hard-coded reason code shows the generic call-end error text; other codes
                // apart from resource lack show no toast.
                if (50331844 == call.getCallInfo().getReasonCode()) {
                    ToastUtil.toast(resultWrong)
                } else if ((TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK == call.callInfo.reasonCode)) {
                    ToastUtil.toast(getString(R.string.cloudLink_conf_resource_insufficient))
                }
            }
            fullScreenDialog?.cancel()
        }
    }

    /**
     * When isFocus is 1, the manager handles the connected call. Otherwise SponsorMeetingActivity
     * opens with the manager's CallInfo plus the peer's display name and number.
     */
    override fun onEvtCallConnected(call: TsdkCall) {
        LogUtil.logTaggedObjects(TAG, "onEvtCallConnected()", "Successful call establishment")
        fullScreenDialog.cancel()
        if (call.callInfo.isFocus == 1) {
            CallMgrV2.getInstance().handleCallConnected(call, 0)
        } else {
            val callInfo: CallInfo? = CallMgrV2.getInstance().getCallInfo(call)
            val intent = Intent(this, SponsorMeetingActivity::class.java)
            intent.putExtra("dial", "dial")
            intent.putExtra("call_info", callInfo as Serializable?)
            intent.putExtra("called_name", call.callInfo.peerDisplayName)
            intent.putExtra("voice_call_num", call.callInfo.peerNumber)
            startActivity(intent)
        }
    }

    /**
     * Logs the result code and message, then closes the calling dialog on the UI thread.
     */
    override fun onFailed(result: Int, msg: String) {
        LogUtil.logTaggedObjects(
            TAG,
            "onFailed()",
            "call failed info：{cod：" + result.toString() + ", msg：" + msg
        )
        runOnUiThread {
            fullScreenDialog.cancel()
        }
    }

    override fun onNumIsEmpty() {
        ToastUtil.toast(getString(R.string.dial_et_hint))
    }

    override fun onNetError() {
        DialogUtil.tipsDialog(
            this,
            getString(R.string.cloudLink_contacts_networkError),
            getString(R.string.cloudLink_meeting_iKnow),
        )
    }

    /**
     * Builds fresh dialog content for each call from the contact name that the presenter finds for
     * the typed number.
     */
    override fun onStartCall() {
        val number = editTextPhone.getText().toString()
        val localContact = presenterV2.queryLocalContact(number)

        val inflate = View.inflate(this, R.layout.start_call, null)

        val hang_up = inflate.findViewById<View>(R.id.iv_center_red_call)
        hang_up?.visibility = View.VISIBLE
        val tv_name = inflate.findViewById<View>(com.talnolin.cloundlink.global.R.id.tv_name)
        tv_name?.visibility = View.VISIBLE
        val bg_icon = inflate.findViewById<ImageView>(R.id.bg_icon)

        // The avatar background is picked by image level, which is the character code of the
        // lowercased first letter times ten. For example, a name starting with "a" (code 97) gives
        // level 970.
        val firstLetter = FirstLetterUtil.getFirstLetter(localContact)
        val lowerLetter = firstLetter!!.lowercase(Locale.getDefault())
        val imgLevel = lowerLetter!![0].code * 10

        bg_icon.setImageResource(R.drawable.profile_image_bg)
        bg_icon.setImageLevel(imgLevel)

        val name = inflate.findViewById<TextView>(com.talnolin.cloundlink.global.R.id.tv_name)
        name.setText(localContact)
        val voiceText = inflate.findViewById<TextView>(R.id.tv_method)
        voiceText.setText(getString(R.string.cloudLink_meeting_callings))

        // Not cancelable, so only the hang-up button or a call callback closes the dialog.
        fullScreenDialog.setCancelable(false)
        hangUpPending = false
        hang_up.setOnClickListener {
            fullScreenDialog.cancel()
            // tsdkCall is set only in onEvtCallStartResult. A hang-up before that closes the
            // dialog and ends the call once its start result arrives.
            if (getTsdkCall() != null) {
                // Ends the call directly once its start result has arrived.
                CallMgrV2.getInstance().endCall(getTsdkCall()!!.endCall())
            } else {
                hangUpPending = true
            }
        }
        fullScreenDialog.setContentView(inflate)
        // If the dialog is already showing, its content is swapped but it is not shown again and
        // no start time is logged.
        if (fullScreenDialog.isShowing()) {
            return
        }
        fullScreenDialog.show()
        LogUtil.logTaggedObjects(
            TAG,
            "onStartCall()",
            "Call start time：" + TimeUtils.getTodayAll()
        )

    }

    override fun onDestroy() {
        // Detaches the presenter before the base class tears the activity down.
        presenterV2.detachView()
        super.onDestroy()
    }

    /**
     * The right drawable works as a backspace key that deletes only the character just before the
     * selection start. For example, "1234" with the cursor at 4 deletes range 3..4 and leaves
     * "123". With the cursor at 0, nothing happens.
     */
    override fun onDrawableRightClick() {
        val cursorPos: Int = editTextPhone!!.selectionStart
        val editable: Editable? = editTextPhone!!.text
        val selected = cursorPos - 1
        if (cursorPos > 0) {
            editable?.delete(selected, cursorPos) // delete the character before the cursor
        }

    }


}
