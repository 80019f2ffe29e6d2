/*
 * Builds the screen for starting an instant meeting, either on the user's own meeting number (VMR)
 * or as a new meeting, and passes the chosen settings to InitiateMeetingPresenterImpl. initView
 * loads the per-account microphone and camera choices and the stored isVmr flag, then initViewShow
 * picks the VMR or non-VMR layout and attaches the listeners; many branches split again on
 * UIUtil.isService3(). The guest password field, the meeting ID switch and the guest password
 * switch are kept in step with stored EncryptedSPTool keys by the show* methods. On the 3.0 VMR
 * path a changed guest password is sent with synServerPwd first, and updateVrmSuccess resumes
 * creation through mIsCreateConference. Results from the meeting-type and high-setting screens
 * come back through onActivityResult.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfRecordMode;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.listener.OnClickEvent;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.InitiateMeetingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.InitiateMeetingPresenterImpl;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.permission.EmptyFactory;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MathUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;

/**
 * 发起会议界面
 *
 */

public class InitiateMeetingActivityV2 extends BaseMvpActivityV2<InitiateMeetingPresenterImpl>
        implements InitiateMeetingContract.View, TextWatcher {
    @BindView(R.id.camera)
    SuperTextView camera;
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.microphone)
    SuperTextView microphone;
    @BindView(R.id.stv_video_conference_type)
    SuperTextView stvVideoConferenceType;
    @BindView(R.id.meeting_id_switch)
    SuperTextView meetingIdSwitch;
    @BindView(R.id.me_meeting_type)
    SuperTextView meMeetingType;
    @BindView(R.id.me_guest_pwd)
    EditText meGuestPwd;
    @BindView(R.id.me_start_now)
    Button meStartNow;
    @BindView(R.id.me_highSetting)
    SuperTextView meHighSetting;
    @BindView(R.id.guest_pwd_switch)
    SuperTextView guestPwdSwitch;
    @BindView(R.id.iv_user_expand)
    ImageView ivUserExpand;
    @BindView(R.id.tv_tipss)
    TextView tvTips;
    @BindView(R.id.tv_chairman_pwd)
    TextView tvChairManPwd;
    @BindView(R.id.iv_chairman_eye_switch)
    ImageView ivChairmanEyeSwitch;
    /**
     * Row that shows the stored chairman password when UIUtil.isService3() is false and the
     * meeting ID switch is on; there the guest password switch is hidden.
     */
    @BindView(R.id.ll_vmr_2_display)
    LinearLayout llVmr2Display;
    @BindView(R.id.guest_pwd)
    LinearLayout llGuestPwd;
    /**
     * Clear button for the password field; onTextChanged shows it only while the field has text
     * and the meeting ID is off.
     */
    @BindView(R.id.iv_pass_clean)
    ImageView imageView;
    private boolean isAudio;
    /**
     * 是否开启视频
     */
    private boolean isVideo;
    /**
     * 视频会议
     */
    private boolean isVideoConf = true;
    /**
     * Copy of the stored "isVmr" flag; getVrmInfo compares it with the stored value again and
     * rebuilds the layout when they differ.
     */
    private boolean isVmr;
    /**
     * Display form of accessNumber + confId, produced by UIUtil.splitString and used only in
     * labels, tips and dialogs.
     */
    private String vmrNumberId;
    /**
     * 是否显示密码
     */
    private boolean isDisplayPasswordFlag = false;
    /**
     * Together with confId, this forms the meeting number sent to createMeetingVmr; for example
     * "12" and "345" are sent as "12345".
     */
    private String accessNumber;
    private String confId;
    /**
     * Text sequence seen by beforeTextChanged; afterTextChanged checks its length to enforce the
     * six-character limit.
     */
    private CharSequence temp;
    /**
     * Stored password for the meeting ID: on 3.0 it is the guest password, otherwise the chairman
     * password. The view methods write it back into the field.
     */
    private String vmrPwd;
    /**
     * Index into ConstantsV2.LANGUAGE_LIST_DATA. It stays 0 until the high-setting screen returns
     * another value, and createConference reads that array entry.
     */
    private int mSrcLanguageIndex;
    /**
     * Per-account preference keys, built in initView from the stored login account with a _VIDEO
     * or _AUDIO suffix.
     */
    private String mVideoKey;
    private String mAudioKey;
    /**
     * Subtitle choice returned by the high-setting screen. It is sent as 1 only when the meeting
     * ID switch is off.
     */
    private boolean mIsSubtitle;
    /**
     * True only when the stored "_isSupportSubtitle" int is 1 and UIUtil.isService3() is true.
     * When true and no meeting ID is in use, the inline toggles give way to the high-setting
     * entry.
     */
    private boolean isSupportSubtitle;
    private static final String TAG = InitiateMeetingActivityV2.class.getSimpleName();
    /**
     * Passed unchanged to the presenter's setDuration for every conference created here.
     */
    private final int DEFAULT_MEETING_DURATION = 120;
    /**
     * While true, a guest switch change only hides the password row and skips the network check
     * and dialogs. updateVrmSuccess sets it around its revert, and the focus listener clears it.
     */
    private boolean isUpdatePw;
    // 是否开启访客密码
    private boolean mIsMeetingGuestSwitchOpen;
    // 访客密码同步成功后是否发起会议
    private boolean mIsCreateConference;
    /**
     * Guest password waiting to be synced or kept across other screens. updateVrmSuccess stores it
     * on success, and onActivityResult puts it back into the field.
     */
    private String mTempGuestPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_initiate_meeting;
    }

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initView() {
        // The field starts masked; onResume masks it again and resets the eye icon each time the
        // screen comes back.
        initToolBar(toolbar, true, getResources().getString(R.string.cloudLink_meeting_initiateMeeting));
        meGuestPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        MeetingController.getInstance().setHasSetting(true);
        // Because the keys include the stored account, each account keeps its own microphone and
        // camera defaults between launches.
        mVideoKey = EncryptedSPTool.getString("login_account") + "_VIDEO";
        mAudioKey = EncryptedSPTool.getString("login_account") + "_AUDIO";
        isVideo = EncryptedSPTool.getBoolean(mVideoKey);
        isAudio = EncryptedSPTool.getBoolean(mAudioKey);
        microphone.setSwitchIsChecked(isAudio);
        camera.setSwitchIsChecked(isVideo);
        isVmr = EncryptedSPTool.getBoolean("isVmr", false);
        // Subtitle support needs both the stored flag equal to 1 and the 3.0 service;
        // setHighSetView reads this when choosing which controls to show.
        isSupportSubtitle = (EncryptedSPTool.getInt("_isSupportSubtitle", 0) == 1) && UIUtil.isService3();
        UIUtil.disableCopyAndPaste(meGuestPwd);
        // With no network the start button is grayed at once; onNetError does the same later, and
        // onTextChanged re-enables it only when a network is present.
        if (MeetingController.getInstance().isNotHaveNet()) {
            setGrayView(meStartNow);
        }
        initViewShow();
    }

    /**
     * 根据vmr配置 显示不同的界面
     */
    private void initViewShow() {
        LogUtil.logTaggedObjects(TAG, "initViewShow", "isVmr ==" + isVmr);
        // The guest switch listener is removed before the show methods set the switch, so those
        // programmatic changes do not run the network check or warning dialogs. initListener
        // attaches it again afterwards.
        guestPwdSwitch.setSwitchCheckedChangeListener(null);
        if (isVmr) {//  VMR会议
            showVmrView();
        } else {//  新建会议
            showNotVmrView();
        }
        //设置监听
        initListener();
        //默认视频会议(-- 视频）
        if (meetingIdSwitch.getVisibility() == View.VISIBLE && meetingIdSwitch.getSwitchIsChecked() && UIUtil.isService3()) {
            isVideoConf = true;
            stvVideoConferenceType.setVisibility(View.VISIBLE);
            meMeetingType.setVisibility(View.GONE);
        } else {
            stvVideoConferenceType.setVisibility(View.GONE);
            meMeetingType.setVisibility(View.VISIBLE);
            isVideoConf = TextUtils.equals(meMeetingType.getRightString(), getString(R.string.cloudLink_meeting_videoMeeting));
        }
    }

    /**
     * 设置高清设置
     */
    private void setHighSetView() {
        // Inline toggles are shown when a meeting ID is in use or subtitles are unsupported. For
        // example, with no meeting ID and subtitles supported, flag is false: the microphone and
        // camera are hidden and the high-setting entry appears instead. The camera also needs a
        // video meeting.
        boolean flag = isOpenMeetingId() || !isSupportSubtitle;
        microphone.setVisibility(flag ? View.VISIBLE : View.GONE);
        camera.setVisibility((isVideoConf && flag) ? View.VISIBLE : View.GONE);
        meHighSetting.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    private void initListener() {
        //声音开启关闭按钮监听
        microphone.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            isAudio = isChecked;
            EncryptedSPTool.putBoolean(mAudioKey, isChecked);
        });
        //图像开启关闭按钮监听
        camera.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            isVideo = isChecked;
            EncryptedSPTool.putBoolean(mVideoKey, isChecked);

        });
        // Turning the meeting ID on forces video on 3.0 and shows the VMR layout. Turning it off
        // brings back the type selector and derives isVideoConf from its text again.
        meetingIdSwitch.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (meetingIdSwitch.getVisibility() == View.VISIBLE && UIUtil.isService3()) {
                    isVideoConf = true;
                    stvVideoConferenceType.setVisibility(View.VISIBLE);
                    meMeetingType.setVisibility(View.GONE);
                }
                showMeetingIdView();
            } else {
                stvVideoConferenceType.setVisibility(View.GONE);
                meMeetingType.setVisibility(View.VISIBLE);
                isVideoConf = TextUtils.equals(meMeetingType.getRightString(), getString(R.string.cloudLink_meeting_videoMeeting));
                showNotMeetingIdView();
            }

        });
        // A tap on the row flips the switch, which runs the checked-change listener above.
        meetingIdSwitch.setOnClickListener(v -> meetingIdSwitch.setSwitchIsChecked(!meetingIdSwitch.getSwitchIsChecked()));

        guestPwdSwitch.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            // This guard lets updateVrmSuccess revert the switch without reopening dialogs or
            // syncing again.
            if (isUpdatePw) {
                llGuestPwd.setVisibility(View.GONE);
                return;
            }
            // Offline, the change is undone by setting the switch back and a network error dialog
            // is shown, so the switch state does not drift from the server-side password.
            if (MeetingController.getInstance().isNotHaveNet()) {
                DialogUtil.tipsDialog(this,
                        getString(R.string.cloudLink_contacts_networkError),
                        getString(R.string.cloudLink_meeting_iKnow));
                guestPwdSwitch.setSwitchIsChecked(!isChecked);
            } else {
                // This records the switch state that updateVrmSuccess stores as
                // "is_guest_switch_open" after a successful sync.
                mIsMeetingGuestSwitchOpen = isChecked;
                if (isChecked) {
                    showMeetingPswView();
                } else {
                    showNotMeetingPswView();
                }
            }
        });
        guestPwdSwitch.setOnClickListener(v -> guestPwdSwitch.setSwitchIsChecked(!guestPwdSwitch.getSwitchIsChecked()));
        // When the field loses focus with a meeting ID on 3.0, the typed guest password is sent to
        // the server at once. The result arrives in updateVrmSuccess.
        meGuestPwd.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (isOpenMeetingId() && UIUtil.isService3()) {
                    if (!isUpdatePw) {
                        mTempGuestPwd = meGuestPwd.getText().toString();
                       mPresenter.synServerPwd(mTempGuestPwd);
                    }
                }
                // 用于控制visibility 先跟新的界面还是编辑框的监听先回调 目的是为了让编辑框的置空操作先执行，再置为false
                isUpdatePw = false;
            }
        });
        meGuestPwd.addTextChangedListener(this);
        // Clearing the field goes through the text watcher, which hides this button again.
        imageView.setOnClickListener(v -> meGuestPwd.setText(""));
        meStartNow.setOnClickListener(new OnClickEvent(1000L) {
            @Override
            public void singleClick(View v) {
                startMeeting();
            }
        });
        // The entry is visible only when setHighSetView hides the inline toggles; the result
        // returns under request code 10005.
        meHighSetting.setOnClickListener(v -> jumpToHighSetting());
    }

    /**
     * 跳转至高清设置界面
     */
    private void jumpToHighSetting() {
        Intent intent = new Intent(this, InitiateMeetingHighSetActivityV2.class);
        intent.putExtra("isAudio", isAudio);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("isSubtitle", mIsSubtitle);
        intent.putExtra("subtitle_language", mSrcLanguageIndex);
        intent.putExtra("isVideoConf", isVideoConf);
        // The screen receives the meeting ID switch state under "isVmr", not the stored isVmr
        // flag.
        intent.putExtra("isVmr", meetingIdSwitch.getSwitchIsChecked());
        startActivityForResult(intent, 10005);
    }

    /**
     * 开始会议
     */
    private void startMeeting() {
        // Permissions are requested before creation: microphone and phone state always, and the
        // camera only for video meetings, with EmptyFactory in its place for audio. A denial goes
        // to permissionReconfirm.
        checkPermission(
                () -> {
                    // Creation runs only when UIUtil.isFastClick() returns true; otherwise a
                    // fast-click toast is shown.
                    if (UIUtil.isFastClick()) {
                        createMeetingType();
                    } else {
                        ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                    }
                },
                (permissions, all) -> permissionReconfirm(permissions, all),
                new Class[]{RecordAudioFactory.class,
                        isVideoConf ? CameraFactory.class : EmptyFactory.class,
                        PhoneStateFactory.class});
    }

    /**
     * 开启会议
     */
    private void createMeetingType() {
        mTempGuestPwd = meGuestPwd.getText().toString();
        //访客密码为空时，用户提示（访客开关打开情况下）
        if (guestPwdSwitch.getVisibility() == View.VISIBLE
                && guestPwdSwitch.getSwitchIsChecked() && isOpenMeetingId()) {
            if (TextUtils.isEmpty(mTempGuestPwd)) {
                ToastUtil.toast(getString(R.string.cloudLink_vmr_pwd_hint_tips));
                return;
            }
            String chairmanPwd = EncryptedSPTool.getString("vmr_chairmanpwd");
            // 访客密码与主席密码一样
            if (mTempGuestPwd.equals(chairmanPwd)) {
                ToastUtil.toast(getString(R.string.cloudLink_vmr_setting_meeting_id_identical));
                return;
            }
        }
        //发起会议 VMR判断 1 非3.0 2 为3.0
        if (isOpenMeetingId() && !UIUtil.isService3()) {
            createMeetingVmr();
        } else if (isOpenMeetingId() && UIUtil.isService3()) {
            // Example: the field holds "123456" and the stored password is "654321".
            // mIsCreateConference is set and the password is synced, and a 0 result in
            // updateVrmSuccess stores it and calls createConference(true).
            if (!meGuestPwd.getText().toString().equals(EncryptedSPTool.getString("vmr_guestpwd"))) {
                // 如果VMR信息没有更新，则更新后再开启会议
                mIsCreateConference = true;
                mTempGuestPwd = meGuestPwd.getText().toString();
                //更新guestpwd信息给服务器
                mPresenter.synServerPwd(mTempGuestPwd);
            } else {
                createConference(true);
            }
        } else {
            createConference(false);
        }
    }

    /**
     * 创建VMR会议
     */
    private void createMeetingVmr() {
        showLoading(getString(R.string.cloudLink_meeting_joinJonfIng));
        // On the 2.0 path the field holds the stored chairman password, written there by
        // showVmrView.
        String meetingId = accessNumber + confId;
        mPresenter.createMeetingVmr(meetingId, meGuestPwd.getText().toString(), isVideoConf);
    }

    private void createConference(boolean isVmr) {

        // The empty-password check applies on 2.0, or on 3.0 when the meeting ID is on. A 3.0
        // meeting without a meeting ID skips it, because startMeetingType supplies the passwords.
        if (!UIUtil.isService3() || !isCloseMeetingId()) {
            if (guestPwdSwitch.getSwitchIsChecked() && TextUtils.isEmpty(meGuestPwd.getText())) {
                ToastUtil.toast(getString(R.string.cloudLink_vmr_pwd_hint_tips));
                return;
            }
        }
        if (mPresenter == null) {
            LogUtil.logTaggedObjects(TAG, "createConference()", "mPresenter is null");
            return;
        }
        // The media type is sent in two forms: the SDK enum, and 0 for video or 1 for voice for
        // setMediaTypeV3.
        mPresenter.setMediaType(this.isVideoConf ? TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO : TsdkConfMediaType.TSDK_E_CONF_MEDIA_VOICE);
        mPresenter.setMediaTypeV3(this.isVideoConf ? 0 : 1);
        mPresenter.setDuration(DEFAULT_MEETING_DURATION);
        mPresenter.setSupportSubtitle((mIsSubtitle && !meetingIdSwitch.getSwitchIsChecked()) ? 1 : 0);
        // Throws if mSrcLanguageIndex falls outside LANGUAGE_LIST_DATA; the index comes from the
        // "subtitle_language" extra, default 0.
        mPresenter.setSrcLanguage(ConstantsV2.LANGUAGE_LIST_DATA[mSrcLanguageIndex].getId());
        //如果是VMR会议
        startMeetingType(isVmr);
    }

    /**
     * 发起会议类型
     *
     * @param isVmr 是否VMR会议
     */
    private void startMeetingType(boolean isVmr) {
        // The 3.0 VMR route passes an empty password, since the guest password was already synced
        // to the server in createMeetingType.
        if (isVmr) {
            LogUtil.logTaggedObjects(TAG, "startMeetingType()", " initiate 3.0 VMR meeting");
            showLoading(getString(R.string.cloudLink_meeting_joinJonfIng));
            mPresenter.createMeetingVmr(accessNumber + confId, "", isVideoConf);
        } else {//非VMR
            // 3.0环境发起随机会议，主席密码与访客密码传入生成的随机数
            if (UIUtil.isService3()) {
                LogUtil.logTaggedObjects(TAG, "startMeetingType() ", "initiate 3.0 random meeting");
                mPresenter.setChairmanPwd(MathUtil.getRandom6Int());
                if (guestPwdSwitch.getSwitchIsChecked()) {
                    mPresenter.setConfPassword(MathUtil.getRandom6Int());
                }
            } else {
                // On 2.0 the field text is both the chairman and guest password, and it is cleared
                // first when the switch is off, so both are sent empty.
                if (!guestPwdSwitch.getSwitchIsChecked()) {
                    meGuestPwd.setText("");
                }
                // 非VMR 2.0
                // 随机会议主席密码和访客密码相同
                LogUtil.logTaggedObjects(TAG, "startMeetingType()", " initiate 2.0 random meeting");
                mPresenter.setChairmanPwd(meGuestPwd.getText().toString());
                mPresenter.setConfPassword(meGuestPwd.getText().toString());
            }
            // The VMR number is cleared so the presenter creates a new meeting rather than reusing
            // the meeting number.
            mPresenter.setVmrNumber(null);
            MeetingController.getInstance().setSponsorConf(true);
            mPresenter.createConference();
        }
    }

    @Override
    protected void initData() {
        // Shared conference settings are fixed once at start: recording off, no auto record, an
        // instant booking, and the current user as chairman.
        mPresenter.setRecordType(TsdkConfRecordMode.TSDK_E_CONF_RECORD_DISABLE);
        mPresenter.setAutoRecord(false);
        mPresenter.setBookType(true);  //false 预约会议；true:即时会议
        mPresenter.setChairmanMember();
        // With AD authentication the subject needs a name lookup through searchNameFormId, so a
        // loading dialog is shown while it runs; otherwise setSubject is called directly.
        if (!UIUtil.isAuthTypeAD()) {
            mPresenter.setSubject();
        } else {
            showLoading(getString(R.string.cloudLink_login_loadinig));
            mPresenter.searchNameFormId();
        }
    }

    @Override
    protected InitiateMeetingPresenterImpl createPresenter() {
        return new InitiateMeetingPresenterImpl();
    }

    @Override
    public void createSuccess() {
        // On success the screen closes; the presenter handles what follows.
        hideLoading();
        ToastUtil.toast(getString(R.string.cloudLink_meeting_createConfSuccess));
        finish();
    }

    @Override
    public void createFailed(int result) {
        //结果值
        dismissLoading();
        // Each listed code, whether a named TSDKErrorConstant or a raw number, maps to one
        // message. Only the request-message exception also closes the screen, and the
        // authentication error logs the user out. Other codes get the generic failure toast.
        switch (result) {
            case -101:
                ToastUtil.toast(getString(R.string.cloudLink_login_loginFail2));
                break;
            case 50331749:
                ToastUtil.toast(getResources().getString(R.string.cloudLink_joinconf_err_749));
                break;
            case TSDKErrorConstant.TSDK_CALL_IP_LOCKED:
                ToastUtil.toast(getString(R.string.cloudLink_ip_locked_again));
                break;
            case TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK:
                ToastUtil.toast(getString(R.string.cloudLink_conf_resource_insufficient));
                break;
            case 50331844:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_callend_eer));
                break;
            case 67108873:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_2) + "，"
                        + getString(R.string.cloudLink_meeting_createMeetingFail));
                break;
            case TSDKErrorConstant.TSDK_REQUEST_MESSAGE_EXCEPTION_ERROR_CODE:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_createMeetingFail));
                finish();
                break;
            case TSDKErrorConstant.TSDK_AUTHENTICATION_ERROR_CODE:
                authenticationFail();
                break;
            case TSDKErrorConstant.TSDK_MCU_RESOURCE_UNDER_ERROR_CODE:
                ToastUtil.toast(getString(R.string.cloudLink_conf_resource_insufficient));
                break;
            case TSDKErrorConstant.TSDK_BOOK_MEETING_ERROR_CODE:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_vmr_exists));
                break;
            default:
                ToastUtil.toast(getString(R.string.cloudLink_meeting_createMeetingFail));
                break;
        }
    }

    /**
     * token过期，重新登录
     */
    private void authenticationFail() {
        hideLoading();
        // The "change_pwd" flag is set before logout whatever logout returns. The stored data is
        // cleared and the app exits only when logout returns 0.
        EncryptedSPTool.putBoolean("change_pwd", true);
        ToastUtil.toast(getString(R.string.cloudLink_login_auth_Fail));
        int result = LoginMangerV2.getInstance().logout(false);
        if (result == 0) {
            // This removes the entry whose key is the stored login account value, along with the
            // stored VMR keys, so the next launch has no VMR layout.
            EncryptedSPTool.remove(EncryptedSPTool.getString("login_account"));
            EncryptedSPTool.remove("isVmr");
            EncryptedSPTool.remove("vmr_acceddnumber");
            EncryptedSPTool.remove("vmr_conf_id");
            EncryptedSPTool.remove("is_vmr_2.0_id");
            AppUtil.safeExitApp(-1);
        }
    }

    @Override
    public void showNotVmrView() {
        // Hiding and unchecking the meeting ID switch makes isOpenMeetingId() false, which every
        // later branch relies on to treat this as a new meeting.
        meetingIdSwitch.setVisibility(View.GONE);
        meetingIdSwitch.setSwitchIsChecked(false);
        guestPwdSwitch.setVisibility(View.VISIBLE);
        guestPwdSwitch.setLeftString(getString(R.string.cloudLink_meeting_or_chairmanpwd));
        meStartNow.setText(getString(R.string.cloudLink_meeting_startNow));
        // On 3.0 the row is relabeled as the guest password and starts switched on; on 2.0 it
        // keeps the shared-password label and its current state.
        if (UIUtil.isService3()) {
            guestPwdSwitch.setLeftString(getString(R.string.cloudLink_meeting_guestpwd));
            guestPwdSwitch.setSwitchIsChecked(true);
        }
        setHighSetView();
    }

    @Override
    public void showVmrView() {
        accessNumber = EncryptedSPTool.getString("vmr_acceddnumber");
        confId = EncryptedSPTool.getString("vmr_conf_id");
        // Example: an access number "12" and a conference ID "345" give the meeting number
        // "12345", and splitString formats that for display.
        vmrNumberId = UIUtil.splitString(accessNumber + confId);
        meetingIdSwitch.setVisibility(View.VISIBLE);
        meetingIdSwitch.setSwitchIsChecked(true);
        meetingIdSwitch.setLeftString(getString(R.string.cloudLink_meeting_selfId) + vmrNumberId);
        meStartNow.setText(getString(R.string.cloudLink_meeting_joinNow));
        if (UIUtil.isService3()) {
            vmrPwd = EncryptedSPTool.getString("vmr_guestpwd");
            guestPwdSwitch.setVisibility(View.VISIBLE);
            // The stored switch state defaults to true, but the switch starts checked only if a
            // guest password is also stored.
            mIsMeetingGuestSwitchOpen = EncryptedSPTool.getBoolean("is_guest_switch_open", true);
            if (mIsMeetingGuestSwitchOpen && !TextUtils.isEmpty(vmrPwd)) {
                llGuestPwd.setVisibility(View.VISIBLE);
                meGuestPwd.setText(vmrPwd);
                guestPwdSwitch.setSwitchIsChecked(true);
            } else {
                guestPwdSwitch.setSwitchIsChecked(false);
            }
            guestPwdSwitch.setLeftString(getString(R.string.cloudLink_meeting_guestpwd));
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(getString(R.string.cloudLink_setting_person_id_title1) + vmrNumberId + getString(R.string.cloudLink_setting_person_id_title2));
        } else {
            // On 2.0 the stored chairman password fills both the hidden field and the displayed
            // chairman row, and the guest switch is hidden.
            vmrPwd = EncryptedSPTool.getString("vmr_chairmanpwd");
            guestPwdSwitch.setVisibility(View.GONE);
            meGuestPwd.setText(vmrPwd);// 同一设置为主席密码
            llVmr2Display.setVisibility(View.VISIBLE);
            tvChairManPwd.setText(vmrPwd);
        }
        setHighSetView();
    }

    @Override
    public void showMeetingIdView() {
        // The guest switch is hidden first and, on 3.0, shown again below; on 2.0 it stays hidden.
        guestPwdSwitch.setVisibility(View.GONE);
        // The stored password is set first; on 3.0 it is the guest password, on 2.0 the chairman
        // password that the field carries.
        meGuestPwd.setText(vmrPwd);
        if (!UIUtil.isService3()) {
            llVmr2Display.setVisibility(View.VISIBLE);
            guestPwdSwitch.setVisibility(View.GONE);
            llGuestPwd.setVisibility(View.GONE);
        } else {
            // On 3.0 the password row is shown only if the guest switch is already on, and it is
            // never hidden here.
            if (guestPwdSwitch.getSwitchIsChecked()) {
                llGuestPwd.setVisibility(View.VISIBLE);
            }
            guestPwdSwitch.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.VISIBLE);
        }
        meStartNow.setText(getString(R.string.cloudLink_meeting_joinNow));
        meetingIdSwitch.setLeftString(getString(R.string.cloudLink_meeting_selfId) + vmrNumberId);
        setHighSetView();
    }

    @Override
    public void showNotMeetingIdView() {
        tvTips.setVisibility(View.GONE);
        if (UIUtil.isService3()) {
            guestPwdSwitch.setVisibility(View.VISIBLE);
            // On 3.0 the password row is hidden when the meeting ID is turned off, because a new
            // meeting gets generated passwords.
            meetingIdSwitch.setLeftString(getString(R.string.cloudLink_meeting_random_selfId));
            llGuestPwd.setVisibility(View.GONE);
        } else {
            guestPwdSwitch.setLeftString(getString(R.string.cloudLink_meeting_or_chairmanpwd));
            if (guestPwdSwitch.getSwitchIsChecked()) {
                llGuestPwd.setVisibility(View.VISIBLE);
            }
            llVmr2Display.setVisibility(View.GONE);
            guestPwdSwitch.setVisibility(View.VISIBLE);
        }
        meStartNow.setText(getString(R.string.cloudLink_meeting_startNow));
        // Clearing the field also makes onTextChanged re-enable the start button when a network is
        // present.
        meGuestPwd.setText("");
        setHighSetView();
    }

    @Override
    public void showMeetingPswView() {
        // When the guest switch turns on: with a meeting ID on 3.0, the row is shown with the
        // stored text; on 3.0 without one, the row stays hidden and empty; on 2.0, the row is
        // emptied and shown.
        if (UIUtil.isService3() && isOpenMeetingId()) { //开启密码开关
            llGuestPwd.setVisibility(View.VISIBLE);
        } else if (UIUtil.isService3() && !isOpenMeetingId()) {
            llGuestPwd.setVisibility(View.GONE);
            meGuestPwd.setText("");
        } else {
            meGuestPwd.setText("");
            llGuestPwd.setVisibility(View.VISIBLE);
            // The 2.0 start button stays grayed while the new password is empty; typing runs
            // onTextChanged, which enables it again.
            if (!isOpenMeetingId()) {
                meStartNow.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_button_gray));
                meStartNow.setEnabled(false);
            }
        }
    }

    @Override
    public void showNotMeetingPswView() {
        // Both flags come from the "no more tips" check boxes in the two warning dialogs below;
        // once set, turning the switch off skips that dialog.
        boolean isOptimize = EncryptedSPTool.getBoolean("isAgreeRiskGuestPwd");
        boolean isNoDisturb = EncryptedSPTool.getBoolean("isAgreeRiskGuestPwdRandomWarning");

        if (UIUtil.isService3() && isOpenMeetingId() && !isOptimize) {
            vmrNotice();
        } else if (UIUtil.isService3() && isCloseMeetingId() && !isNoDisturb) {
            randomNotice();
        } else {
            // Skipping the dialog on 3.0 with a meeting ID still clears the server-side guest
            // password.
            if (UIUtil.isService3() && isOpenMeetingId()) { //VMR访客开关默认状态开启修改调用
                mTempGuestPwd = "";
                mPresenter.synServerPwd(mTempGuestPwd);
            }
            llGuestPwd.setVisibility(View.GONE);
            meGuestPwd.setText("");
        }
    }

    private void vmrNotice() {
        // Warns that the meeting number becomes open without a password. Confirming clears the
        // field and syncs an empty password, but only when the field held text; cancelling turns
        // the switch back on.
        String tips1 = getString(R.string.cloudLink_meeting_vmr_guestPwd_close_tips1) + vmrNumberId + getString(R.string.cloudLink_meeting_vmr_guestPwd_close_tips2);
        DialogUtil.simpleCheckDialog(this, getString(R.string.cloudLink_meeting_bookMeetingWarning),
                tips1, getString(R.string.cloudLink_meeting_noTipsWarning), (buttonView, isChecked) -> EncryptedSPTool.putBoolean("isAgreeRiskGuestPwd", isChecked),
                view -> {
                    llGuestPwd.setVisibility(View.GONE);
                    mTempGuestPwd = "";
                    if (!meGuestPwd.getText().toString().equals(mTempGuestPwd)) {
                        meGuestPwd.setText(mTempGuestPwd);
                        mPresenter.synServerPwd(mTempGuestPwd);
                    }
                }, view -> {
                    llGuestPwd.setVisibility(View.VISIBLE);
                    guestPwdSwitch.setSwitchIsChecked(true);
                });
    }

    private void randomNotice() {
        // Same warning for a new meeting. Confirming only clears the field, because nothing is
        // stored on the server, and cancelling turns the switch back on.
        DialogUtil.simpleCheckDialog(this, getString(R.string.cloudLink_meeting_bookMeetingWarning),
                getString(R.string.cloudLink_meeting_vmr_guestPwd_close_tips),
                getString(R.string.cloudLink_meeting_noTipsWarning), (buttonView, isChecked) -> EncryptedSPTool.putBoolean("isAgreeRiskGuestPwdRandomWarning", isChecked),
                view -> {
                    meGuestPwd.setText("");
                    llGuestPwd.setVisibility(View.GONE);
                }, view -> guestPwdSwitch.setSwitchIsChecked(true));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        temp = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit re-enables the start button when a network is present, which undoes the gray
        // state set in showMeetingPswView.
        if (MeetingController.getInstance().isHaveNet()) {
            meStartNow.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_button_select));
            meStartNow.setEnabled(true);
        }
        if (s.toString().length() != 0 && !isOpenMeetingId()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        int selectStart = meGuestPwd.getSelectionStart();
        int selectEnd = meGuestPwd.getSelectionEnd();
        // Example: a seventh character typed at the end gives a selection of 7..7, so index 6 is
        // deleted, the cursor is set to 6 and a limit toast is shown.
        if (temp.length() > 6) {
            //删除当前输入的字符
            s.delete(selectStart - 1, selectEnd);
            meGuestPwd.setText(s);
            meGuestPwd.setSelection(selectEnd - 1);
            ToastUtil.toast(getString(R.string.cloudLink_meeting_limitPwd));
        }
    }

    @OnClick({R.id.iv_user_expand, R.id.me_meeting_type, R.id.camera,R.id.microphone,R.id.iv_chairman_eye_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_expand:
                // Both eye icons flip the same isDisplayPasswordFlag, so a press on one eye
                // toggles from the state the other left.
                setIsDisplayPasswordImageView(!isDisplayPasswordFlag);
                isDisplayPasswordFlag = !isDisplayPasswordFlag;
                break;
            case R.id.iv_chairman_eye_switch:
                setIsDisplayPasswordImageView2(!isDisplayPasswordFlag);
                isDisplayPasswordFlag = !isDisplayPasswordFlag;
                break;
            case R.id.me_meeting_type:
                Intent intent = new Intent(this, MeetingTypeActivityV2.class);
                intent.putExtra("type", isVideoConf);
                startActivityForResult(intent, 105);
                break;
            case R.id.camera:
                // A tap on the row inverts the switch and persists the new value under the account
                // key.
                isVideo = !camera.getSwitchIsChecked();
                camera.setSwitchIsChecked(isVideo);
                EncryptedSPTool.putBoolean(mVideoKey, isVideo);
                break;
            case R.id.microphone:
                isAudio = !microphone.getSwitchIsChecked();
                microphone.setSwitchIsChecked(isAudio);
                EncryptedSPTool.putBoolean(mAudioKey, isAudio);
                break;
            default:
                break;
        }
    }

    /**
     * 设置眼睛显示情况
     *
     * @param isDisplay 是否展示
     */
    private void setIsDisplayPasswordImageView(boolean isDisplay) {
        if (isDisplay) {
            ivUserExpand.setImageResource(R.drawable.ic_eye);
            meGuestPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivUserExpand.setImageResource(R.drawable.ic_password_not_view);
            meGuestPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 设置眼睛2显示情况
     *
     * @param isDisplay 是否展示
     */
    private void setIsDisplayPasswordImageView2(boolean isDisplay) {
        if (isDisplay) {
            ivChairmanEyeSwitch.setImageResource(R.drawable.ic_eye);
            tvChairManPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivChairmanEyeSwitch.setImageResource(R.drawable.ic_password_not_view);
            tvChairManPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The current field text is saved because returning from another screen can run view
        // methods that overwrite the field; onActivityResult puts it back.
        if (!TextUtils.isEmpty(meGuestPwd.getText())) {
            mTempGuestPwd = meGuestPwd.getText().toString();
        } else {
            mTempGuestPwd = "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isDisplayPasswordFlag = false;
        ivUserExpand.setImageResource(R.drawable.ic_password_not_view);
        meGuestPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used. Request code 10005 keeps the current values as
        // defaults, and 105 applies the chosen meeting type.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    isAudio = data.getBooleanExtra("isAudio", true);
                    isVideo = data.getBooleanExtra("isVideo", true);
                    break;
                case 10005:
                    isAudio = data.getBooleanExtra("isAudio", isAudio);
                    isVideo = data.getBooleanExtra("isVideo", isVideo);
                    mIsSubtitle = data.getBooleanExtra("isSubtitle", mIsSubtitle);
                    mSrcLanguageIndex = data.getIntExtra("subtitle_language", 0);
                    break;
                case 105:
                    sureMeetingType(data);
                    break;
                default:
                    break;
            }
            // Runs after the view updates in sureMeetingType, so the text typed before leaving
            // replaces any stored or empty value they wrote.
            if (!TextUtils.isEmpty(mTempGuestPwd)) {
                meGuestPwd.setText(mTempGuestPwd);
            }
        }
    }

    /**
     * 会议类型（视频、音频）
     */
    private void sureMeetingType(Intent data) {
        if (data == null) {
            LogUtil.logTaggedObjects(TAG, "sureMeetingType()", "data is null");
            return;
        }
        // The missing-extra default is a video meeting. A VMR layout returning to video rebuilds
        // the meeting ID rows, and audio may hide them on 2.0.
        isVideoConf = data.getBooleanExtra("is_video_conf", true);
        meMeetingType.setRightString(isVideoConf ? getString(R.string.cloudLink_meeting_videoMeeting) :
                getString(R.string.cloudLink_meeting_voiceMeeting));
        if (isVideoConf) {
            camera.setVisibility(View.VISIBLE);
            if (isVmr) {
                showVideoMeetingView();
            }
        } else {
            showAudioMeetingView();
        }
        // The camera row is recomputed by the same rule as setHighSetView, overriding the
        // visibility set just above.
        boolean flag = isOpenMeetingId() || !isSupportSubtitle;
        camera.setVisibility((isVideoConf && flag) ? View.VISIBLE : View.GONE);
        if (isOpenMeetingId()) {
            meStartNow.setText(getString(R.string.cloudLink_meeting_joinNow));
        } else {
            meStartNow.setText(getString(R.string.cloudLink_meeting_startNow));
        }
    }

    /**
     * 视频会议显示
     */
    @Override
    public void showVideoMeetingView() {
        // Same layout rules as showMeetingIdView and showNotMeetingIdView combined, chosen by the
        // meeting ID switch, without their start-button text or setHighSetView calls.
        meetingIdSwitch.setVisibility(View.VISIBLE);
        if (meetingIdSwitch.getSwitchIsChecked()) {
            guestPwdSwitch.setVisibility(View.GONE);
            meGuestPwd.setText(vmrPwd);
            if (!UIUtil.isService3()) {
                llVmr2Display.setVisibility(View.VISIBLE);
                guestPwdSwitch.setVisibility(View.GONE);
                llGuestPwd.setVisibility(View.GONE);
            } else {
                if (guestPwdSwitch.getSwitchIsChecked()) {
                    llGuestPwd.setVisibility(View.VISIBLE);
                }
                guestPwdSwitch.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.VISIBLE);
            }
            meetingIdSwitch.setLeftString(getString(R.string.cloudLink_meeting_selfId) + vmrNumberId);
        } else {
            tvTips.setVisibility(View.GONE);
            if (UIUtil.isService3()) {
                guestPwdSwitch.setVisibility(View.VISIBLE);
                meetingIdSwitch.setLeftString(getString(R.string.cloudLink_meeting_random_selfId));
                llGuestPwd.setVisibility(View.GONE);
            } else {
                guestPwdSwitch.setLeftString(getString(R.string.cloudLink_meeting_or_chairmanpwd));
                if (guestPwdSwitch.getSwitchIsChecked()) {
                    llGuestPwd.setVisibility(View.VISIBLE);
                }
                llVmr2Display.setVisibility(View.GONE);
                guestPwdSwitch.setVisibility(View.VISIBLE);
            }
            meGuestPwd.setText("");
        }
    }

    /**
     * 音频会议显示 （隐藏VMR会议视频选项）
     */
    @Override
    public void showAudioMeetingView() {
        // Only on 2.0 does an audio meeting drop the meeting ID switch and chairman row, which
        // turns the screen into a new meeting; on 3.0 only the type label changes.
        if (!UIUtil.isService3()) {
            meetingIdSwitch.setVisibility(View.GONE);
            llVmr2Display.setVisibility(View.GONE);
            guestPwdSwitch.setLeftString(getString(R.string.cloudLink_meeting_or_chairmanpwd));
            guestPwdSwitch.setVisibility(View.VISIBLE);
            if (guestPwdSwitch.getSwitchIsChecked()) {
                llGuestPwd.setVisibility(View.VISIBLE);
            } else {
                llGuestPwd.setVisibility(View.GONE);
            }
            meGuestPwd.setText("");
        }
        meMeetingType.setRightString(getString(R.string.cloudLink_meeting_voiceMeeting));
    }

    @Override
    public void onNetError() {
        super.onNetError();
        //网络异常，开始会议按钮置灰
        setGrayView(meStartNow);
    }

    /**
     * 上报VMR密码信息
     */
    @Override
    public void updateVrmSuccess(TsdkCommonResult result) {
        // VMR更新密码成功
        if (result.result == 0) {
            // On a 0 result the synced password and switch state are stored, and the field is
            // refilled from storage so it matches what the server holds.
            EncryptedSPTool.putString("vmr_guestpwd", mTempGuestPwd);
            EncryptedSPTool.putBoolean("is_guest_switch_open", mIsMeetingGuestSwitchOpen);
            meGuestPwd.setText(EncryptedSPTool.getString("vmr_guestpwd"));
            if (isOpenMeetingId()) {
                ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_guestpwd_change_success));
            }
            // A start that waited for the sync continues here, and the pending flag is cleared so
            // a later sync does not start another meeting.
            if (mIsCreateConference) {
                createConference(true);
                mIsCreateConference = false;
            }
        } else {
            // VMR 更新密码失败
            isUpdatePw = TextUtils.isEmpty(vmrPwd = EncryptedSPTool.getString("vmr_guestpwd"));
            guestPwdSwitch.setSwitchIsChecked(!TextUtils.isEmpty(vmrPwd));
            EncryptedSPTool.putBoolean("is_guest_switch_open", !TextUtils.isEmpty(vmrPwd));
            meGuestPwd.setText(vmrPwd);
            isUpdatePw = false;
            mIsCreateConference = false;
            // These two result codes get the VMR-information failure message; any other failure
            // code gets the password-update failure message.
            if (result.result == 67109101 || result.result == 67109102) {
                ToastUtil.toast(getString(R.string.cloudLink_update_vmrinfo_failed));
            } else {
                ToastUtil.toast(getString(R.string.cloudLink_update_setting_pwd_failed));
            }
        }
    }

    @Override
    public void getVrmInfo() {
        //vmr 配置变更需要更新显示 先通过sp 获取与当前变量做对比
        boolean vmrFlag = EncryptedSPTool.getBoolean("isVmr", false);
        // The layout is rebuilt only when the stored VMR flag has changed since the last build.
        if (isVmr != vmrFlag) {
            isVmr = vmrFlag;
            initViewShow();
        }
    }

    /**
     * A meeting ID is in use only when its switch is both checked and visible. The shown code only
     * ever sets this switch VISIBLE or GONE, so isCloseMeetingId is its exact opposite here.
     */
    private boolean isOpenMeetingId() {
        return meetingIdSwitch.getSwitchIsChecked() && meetingIdSwitch.getVisibility() == View.VISIBLE;
    }

    private boolean isCloseMeetingId() {
        return !meetingIdSwitch.getSwitchIsChecked() || meetingIdSwitch.getVisibility() == View.GONE;
    }
}
