/*
 * Drives the screen for joining a meeting after a device scan, using either a meeting id passed in
 * the launch extras or one the user types. Pressing join reads the id, password and name fields,
 * asks for microphone, camera and phone-state permissions, and then hands off to the presenter.
 * When isService3() holds, the password row is hidden and the flow first asks the presenter
 * whether the meeting has a password, which may open a password dialog whose input is verified
 * before joining. Otherwise it joins at once with the typed password. The presenter reports back
 * through the View callbacks, and the broadcast registered in initView is released in onDestroy.
 */
package com.talnolin.cloundlink.modulev2.ui.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.huawei.ecterminalsdk.base.TsdkOnEvtChcekConfpwdExistedResult
import com.huawei.ecterminalsdk.base.TsdkOnEvtVerifyConfPwdResult
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.modulev2.common.ActivityHelp
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2
import com.talnolin.cloundlink.modulev2.mvp.contract.JoinMeetingByIdContract
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.JoinMeetingByIdPresenterImpl
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController
import com.talnolin.cloundlink.modulev2.utils.ActivityUtilV2
import com.talnolin.cloundlink.modulev2.utils.ListTools
import com.talnolin.cloundlink.modulev2.utils.UiUtils
import com.talnolin.cloundlink.modulev2.widget.ClearEditText
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog
import com.talnolin.cloundlink.modulev2.widget.CopyClearEditText
import com.talnolin.cloundlink.permission.api.IAgree
import com.talnolin.cloundlink.permission.api.IRefuse
import com.talnolin.cloundlink.permission.camera.CameraFactory
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory
import com.talnolin.cloundlink.utils.DialogUtil
import com.talnolin.cloundlink.utils.JoinMeetingHistoryUtils
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.UIUtil
import com.talnolin.common.utils.ToastUtil

class JoinMeetingByIdActivity: BaseMvpActivityV2<JoinMeetingByIdPresenterImpl>(), JoinMeetingByIdContract.View{
    private lateinit var etUserPwd: CopyClearEditText
    private lateinit var ivPasswordShow: ImageView
    private lateinit var dialog:CloudLinkDialog
    private lateinit var llPwd:LinearLayout
    private lateinit var tvID:TextView
    private lateinit var etMeetingId:EditText
    private lateinit var etmeetingName: EditText
    /**
     * Tracks whether the password field currently shows plain text. It starts hidden and is
     * flipped after each tap on the eye icon.
     */
    private var isDisplayPasswordFlag = false
    private lateinit var tvScanDeviceConnect:TextView
    /**
     * True when the id is typed into etMeetingId. False when meetingId comes from the launch
     * extras and the id field stays hidden.
     */
    private var isScanById:Boolean = false
    private var scanAddress: String = ""
    private var scanName:String=""
    private var scanTitleName:String=""
    /**
     * Read by every join path. It is set from the extras when not scanning by id; otherwise it is
     * overwritten from etMeetingId on each join click.
     */
    private var meetingId: String = ""
    /**
     * Used only by the direct join in startJoin. Passwords entered in the dialog are read from the
     * dialog instead.
     */
    private var meetingPwd: String = ""
    override fun initIntent() {
        // Requires launch extras, since the !! throws without them. The id key is read only when
        // not scanning by id.
        intent.extras!!.run {
            isScanById = getBoolean("scan_byid",false)
            scanTitleName = getString("scan_title","").toString()
            scanAddress = getString("scan_address","").toString()
            scanName = getString("scan_name","").toString()
            if(!isScanById){
                meetingId =  getString("netting_id","").toString()

            }
        }
    }

    override fun initView() {
        initToolBar(findViewById<Toolbar>(com.talnolin.cloundlink.global.R.id.toolbar),true,scanTitleName)

        tvID = findViewById(R.id.tv_ID)
        llPwd = findViewById(R.id.ll_pwd)
        etUserPwd = findViewById(R.id.et_user_pwd)
        ivPasswordShow=findViewById(R.id.iv_password_show)
        tvScanDeviceConnect = findViewById(R.id.tv_connecting_device)
        etMeetingId = findViewById(R.id.et_meeting_id)
        etmeetingName = findViewById(R.id.name_of_meeting)
        // The inline password row is shown only outside service-3 mode, where startJoin sends
        // meetingPwd directly.
        llPwd.visibility  = if(UIUtil.isService3()){
            View.GONE
        }else {
            View.VISIBLE
        }
        // The id field and its label are shown together, and only in scan-by-id mode.
        etMeetingId.visibility = if(isScanById){
            View.VISIBLE
        }else{
            View.GONE
        }
        tvID.visibility = if(isScanById){
            View.VISIBLE
        }else{
            View.GONE
        }
        (etmeetingName as ClearEditText).setText(scanName)

        tvScanDeviceConnect.text = getString(R.string.join_meeting_connected)+scanName
        findViewById<Button>(R.id.btn_join_meeting).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // In scan-by-id mode the id is re-read on every click so edits take effect.
                // Otherwise the value from the extras is kept.
                if(isScanById){
                    meetingId = etMeetingId.text.toString()
                }
                if (meetingId.isEmpty()) {

                    ToastUtil.toast(getString(R.string.cloudLink_meeting_inputMeetingId))
                    return
                }
                meetingPwd = etUserPwd.editableText.toString()
                // The edited name replaces scanName, so later joins, the success screen and the
                // back result all carry it.
                scanName = etmeetingName.editableText.toString()
                tvScanDeviceConnect.text = getString(R.string.join_meeting_connected)+scanName
                checkJoinConfPermission(meetingId)
            }
        })
        // Paired with unRegisterBroadcast in onDestroy.
        mPresenter.registerBroadcast()
    }

    override fun initData() {

        initMeetingHistory()

        ivPasswordShow.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // The icon is set for the negated flag before the flag flips, so after the tap the
                // flag matches what is displayed.
                setIsDisplayPasswordImageView(!isDisplayPasswordFlag)
                isDisplayPasswordFlag = !isDisplayPasswordFlag
            }
        })
    }

    override fun createPresenter(): JoinMeetingByIdPresenterImpl {
        return JoinMeetingByIdPresenterImpl()
    }

    override fun getLayoutId(): Int {
        return  R.layout.activity_join_meeting_by_id
    }

    override fun joinConfSuccess() {
        val bundle = Bundle();
        bundle.putString("scan_name", scanName);
        ActivityUtilV2.startActivity(this, ScanMeetingSuccessActivityV2::class.java,bundle)
        // Finishes both MyMeetingActivityV2 and this activity through ActivityHelp once the
        // success screen has been started.
        ActivityHelp.finishActivity(MyMeetingActivityV2::class.java, JoinMeetingByIdActivity::class.java)
    }

    override fun joinConfFail(tip: Int) {
        ToastUtil.toast(getString(tip))
    }

    override fun verifyConfPwdSuccess(param: TsdkOnEvtVerifyConfPwdResult.Param) {
        // Runs through UIUtil.runUI because it dismisses the dialog and shows toasts.
        UIUtil.runUI(object : Runnable {
            override fun run() {
                closePwdDialog()
                // A zero result and the three listed TSDK codes all proceed to join. 67109106
                // gives a network-error toast, the not-active code an invalid-number toast, and
                // any other result a generic invalid-number error.
                if (param.result == 0 || param.result == TSDKErrorConstant.TSDK_SMC_FLOW_CONTROL_CODE || param.result == TSDKErrorConstant.TSDK_GUEST_ACTIVITY_CONF_CODE || param.result == TSDKErrorConstant.TSDK_JOIN_CONF_IP_LOCKED) {
                    val confId = meetingId
                    // Reads the password from the dialog, so this relies on showEditPwd having
                    // created it; the id comes from meetingId.
                    mPresenter?.joinConf(confId, dialog.editTextMessage, scanAddress, scanName)
                } else if (param.result == 67109106) {
                    ToastUtil.toast(getString(R.string.cloudLink_contacts_networkError))
                } else if (param.result == TSDKErrorConstant.TSDK_VERIFY_CONF_NOT_ACTIVITY) {
                    ToastUtil.toast(getString(R.string.cloudLink_conf_number_invalid))
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_conf_number_invalid_error))
                }
            }
        })
    }

    override fun queryConfPwdSuccess(param: TsdkOnEvtChcekConfpwdExistedResult.Param) {
        LogUtil.logTaggedObjects(TAG, "queryConfPwdSuccess()", param.toString())
        val confId = meetingId
        // A zero result with hasPwd == 1 opens a dialog that does not accept empty input and
        // verifies the password first. With any other hasPwd value it joins with an empty password
        // and the current name.
        if (param.result == 0) {
            if (param.hasPwd == 1) {
                showEditPwd(false, confId)
            } else {
                scanName = etmeetingName.editableText.toString()
                mPresenter.joinConf(confId, "", scanAddress, scanName)
            }
        } else if (param.result == TSDKErrorConstant.TSDK_CONF_NOT_EXIST_CODE) {
            ToastUtil.toast(getString(R.string.cloudLink_conf_number_error))
        } else {
            // Any other query failure falls back to a dialog that allows empty input and joins
            // without verification.
            showEditPwdAgain()
        }
    }

    override fun showEditPwdAgain() {
        val confId = meetingId
        showEditPwd(true, confId)
    }

    /**
     * Fills the id field, which the join click reads only in scan-by-id mode.
     */
    override fun checkJoinConfById(confId: String) {
        etMeetingId.setText(confId);
    }

    override fun clearAllMeetingHistory() {
        // Uses the same "3"/"2" history key as initMeetingHistory, so it clears the list that
        // screen loads.
        JoinMeetingHistoryUtils.clearAllMeetingHistory(this, if(UIUtil.isService3()) "3" else "2")
    }

    override fun closePwdDialog() {
        // dialog is assigned only in showEditPwd, so this must run after a password dialog has
        // been shown.
        if (dialog.isShowing()) {
            dialog.dismiss()
        }
    }

    override fun verifyMettingTipMsg(tipMsg: String) {
        DialogUtil.tipsDialog(this,
            tipMsg,getString(R.string.cloudLink_meeting_iKnow))
    }

    //Users enter pwd dialog box method
    private fun showEditPwd(isAllowInputEmpty: Boolean, confId:String){

        // A new dialog replaces the field on each call, so closePwdDialog and verifyConfPwdSuccess
        // act on the latest one.
        dialog = CloudLinkDialog(this);
        dialog.setStr_message(getString(R.string.cloudLink_meeting_guestPwd),Gravity.START)//pwd
        dialog.editText_message(true, getString(R.string.cloudLink_meeting_pwd_6));// pwd
        dialog.setAllowInputEmpty(isAllowInputEmpty)
        dialog.setYes(
            getString(R.string.cloudLink_sure),null,
            object : CloudLinkDialog.OnYesOnclickListener {
                override fun onYesClick() {
                    dialog.hideSoftKeyBoard();
                    // Without a network the dialog stays open so the user can retry.
                    if (!MeetingController.getInstance().isHaveNet) {
                        ToastUtil.toast(getString(R.string.cloudLink_contacts_networkError))
                        return
                    }
                    // If empty input is allowed, the dialog closes and the join goes ahead
                    // directly. Otherwise the password goes to verifyConfPwd, and its result
                    // returns through verifyConfPwdSuccess, which closes the dialog and joins.
                    if(isAllowInputEmpty){
                        if (dialog.isShowing()) {
                            dialog.dismiss()
                        }
                        mPresenter.joinConf(confId, dialog.editTextMessage, scanAddress, scanName)
                    }else{
                        mPresenter.verifyConfPwd(confId, dialog.editTextMessage)
                    }
                }
            })
        dialog.setNo(getString(R.string.cloudLink_cancel),null,object :CloudLinkDialog.OnNoOnclickListener{
            override fun onNoClick() {
                dialog.dismiss()
            }})
        dialog.show()
    }

    private fun checkJoinConfPermission(meetingId:String){
        // Joining starts only after microphone, camera and phone-state permissions are granted. A
        // refusal goes to permissionReconfirm along with whether it is permanent.
        checkPermission(object :IAgree{
            override fun agree() {
                startJoin(meetingId)
            }
        },object :IRefuse{
            override fun refuse(refusePermissions: MutableList<String>, isAlways: Boolean) {
                permissionReconfirm(refusePermissions,isAlways)
            }
        },RecordAudioFactory::class.java,
            CameraFactory::class.java, PhoneStateFactory::class.java)
    }

    private fun startJoin(meetingId:String){
        // Checks the network before any presenter call, so no query or join starts while offline.
        if (!MeetingController.getInstance().isHaveNet) {
            ToastUtil.toast(getString(R.string.cloudLink_contacts_networkError))
            return
        }
        // Service-3 mode shows a loading state and asks whether the meeting has a password. The
        // answer arrives in queryConfPwdSuccess.
        if(UiUtils.isService3()){
            showLoading()
            mPresenter.queryConfPwd(meetingId)
        }else{
            // Otherwise it joins immediately with the password typed into the inline row.
            mPresenter.joinConf(meetingId, meetingPwd,scanAddress, scanName)

        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        // The caller receives the possibly edited name under the key "scaname".
        intent.putExtra("scaname", scanName) // Set the value of the return value
        setResult(RESULT_OK, intent)
        // finish() runs before super.onBackPressed(), so the activity closes with RESULT_OK and
        // the result set above.
        finish()
        LogUtil.logTagged(TAG, "onbackpressed")
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Releases the broadcast registered in initView before the base teardown.
        mPresenter.unRegisterBroadcast()
        super.onDestroy()
    }
    private fun initMeetingHistory() {
        // History is loaded with the key "3" or "2" depending on service mode, matching
        // clearAllMeetingHistory.
        val allMeetingHistory = JoinMeetingHistoryUtils.getAllMeetingHistory(this,if(UIUtil.isService3()) "3" else "2");
        // Right-hand compound drawable of the meeting id field
        val icPress: Drawable? = etMeetingId.getCompoundDrawables()[2];
        // When the history check passes, the icon gets its minimum size and the presenter attaches
        // touch handling with the list. Otherwise its bounds collapse to zero so it takes no
        // space.
        if (ListTools.isThan(allMeetingHistory,0)){
            icPress?.setBounds(0, 0, icPress.minimumWidth, icPress.minimumHeight);
            mPresenter.onMeetingIdTouch(etMeetingId,allMeetingHistory)
            LogUtil.logTagged(TAG,"initMeetingHistory() onMeetingIdTouch")
        }else{
            LogUtil.logTagged(TAG,"initMeetingHistory() allMeetingHistory is empty")
            icPress?.setBounds(0, 0, 0,0 )
        }
    }

    /**
     * Set whether the password is displayed or not
     * @param isDisplayPassword
     */
    private  fun setIsDisplayPasswordImageView(isDisplayPassword:Boolean){
        // true shows the text in plain form with the eye icon. false masks it and shows the
        // not-visible icon.
        if(isDisplayPassword){
            ivPasswordShow.setImageResource(R.drawable.ic_eye)
            //Plain text display
            etUserPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
        }else{
            ivPasswordShow.setImageResource(R.drawable.ic_password_not_view)
            //Password display
            etUserPwd.setTransformationMethod(PasswordTransformationMethod.getInstance())
        }
    }
}
