/*
 * Builds the common settings screen. Each switch is loaded from encrypted preferences kept per
 * account, and its change listener writes the new value back, in some cases after sending it to
 * the terminal SDK first. Tapping a row flips its switch in code, which runs that switch's
 * listener, so each setting is saved in one place. Meeting state controls what can be edited:
 * changeStatus greys out and disables several rows, and the isInMeeting field locks the hardware
 * acceleration switch while a call is connected. A local broadcast receiver, registered in
 * initView and removed in onDestroy, updates that state when calls connect or end, or when a
 * meeting is torn down.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.base.TsdkAudioDeviceSwitchParam;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.ActivityUtilV2;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.Platform;
import com.talnolin.common.utils.ToastUtil;

public class CommonSettingActivityV2 extends BaseMvpActivityV2  {

    private static final String TAG = CommonSettingActivityV2.class.getSimpleName();

    @BindView(R.id.ps_bandwidth_setting)
    TextView psBandwidthSetting;

    @BindView(R.id.mute_setting)
    TextView muteSetting;

    @BindView(R.id.turnonspeaker)
    SuperTextView stvTurnonSpeaker;

    @BindView(R.id.turnoncamera)
    SuperTextView stvTurnonCamera;

    @BindView(R.id.tv_virtual_background)
    TextView tvVirtualBackground;

    @BindView(R.id.turnonaidns)
    SuperTextView stvTurnonAidns;

    @BindView(R.id.multistream)
    SuperTextView stvMultistream;

    @BindView(R.id.howlautomute)
    SuperTextView stvAutoMute;

    @BindView(R.id.hardware)
    SuperTextView stvHardware;

    @BindView(R.id.bandwidth)
    SuperTextView stvBandwidth;

    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Actions the receiver handles. The same array is passed to register and unregister, so both
     * cover exactly these four actions.
     */
    private final String[] broadcastNames = new String[]{"com.talnolin.cloundlink.call.end", "com.talnolin.cloundlink.call.call_connected",
            "com.talnolin.cloundlink.conf.confcallconnected", "meeting_destory"};
    /**
     * Meeting state as seen by the hardware acceleration switch. initView sets it only when
     * hardware acceleration is supported, and the receiver updates it afterwards.
     * setHardwareAcceleration checks it and refuses changes during a call.
     */
    private boolean isInMeeting;
    /**
     * Last hardware acceleration state the SDK accepted, or the stored value (default true).
     * changeHardwareStatus redraws the switch from this value.
     */
    private boolean isOpenHdAcc;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_setting;
    }

    @Override
    protected BasePresenterV2 createPresenter() {
        // No presenter: this screen talks to preferences and the SDK directly.
        return null;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        initToolBar(mToolbar, true, getString(R.string.cloudLink_mine_commonSetting));
        // Removed again in onDestroy using the same action list.
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
        //扬声器开关
        boolean isTurnSpeaker = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_turn_on_speaker", true);
        // Preference keys are the stored login account plus a suffix, so each account keeps its
        // own values. The speaker setting defaults to on.
        stvTurnonSpeaker.setSwitchIsChecked(isTurnSpeaker);
        // Fires on user changes and on changes made in code, such as the row click below. It only
        // saves and logs the value; nothing is sent to the SDK.
        stvTurnonSpeaker.getSwitch().setOnCheckedChangeListener((compoundButton, isChecked) -> {
            EncryptedSPTool.putBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_turn_on_speaker", isChecked);
            String state = isChecked ? "on" : "off";
            LogUtil.logTagged(TAG, "isTurnSpeaker is" + state);
        });
        // Clicking anywhere on the row flips the switch, which goes through the checked listener
        // above.
        stvTurnonSpeaker.setOnClickListener(v -> stvTurnonSpeaker.setSwitchIsChecked(!stvTurnonSpeaker.getSwitchIsChecked()));

        //摄像头开关
        boolean isTurnonCamera = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_turn_on_camerar", false);
        // The camera setting defaults to off.
        stvTurnonCamera.setSwitchIsChecked(isTurnonCamera);
        stvTurnonCamera.getSwitch().setOnCheckedChangeListener((compoundButton, isChecked) -> {
            EncryptedSPTool.putBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_turn_on_camerar", isChecked);
            String state = isChecked ? "on" : "off";
            LogUtil.logTagged(TAG, "isTurnonCamera is" + state);
        });
        stvTurnonCamera.setOnClickListener(v -> stvTurnonCamera.setSwitchIsChecked(!stvTurnonCamera.getSwitchIsChecked()));


        //多流模式
        boolean isMultiStream = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_multi_stream", true);
        stvMultistream.setSwitchIsChecked(isMultiStream);
        // If the SDK manager is not available, the new value is neither stored nor applied.
        stvMultistream.getSwitch().setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (null == TsdkManager.getInstance()) {
                return;
            }
            EncryptedSPTool.putBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_multi_stream", isChecked);
            if (isChecked) {
                // Multistream sets the SVC capability flag: 1 when on, 0 when off.
                SdkHelpUtil.setEnableSvcCap(1);
            } else {
                SdkHelpUtil.setEnableSvcCap(0);
            }
            String state = isChecked ? "on" : "off";
            LogUtil.logTagged(TAG, "isMultiStream is:" + state);
        });
        stvMultistream.setOnClickListener(v -> stvMultistream.setSwitchIsChecked(!stvMultistream.getSwitchIsChecked()));

        //啸叫自动静音
        boolean isHowlAutoMute = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_howl_auto_mute", true);
        // Howl auto mute and noise reduction are sent together in one TsdkAudioDeviceSwitchParam.
        // This listener therefore reads the stored noise reduction flag and sends both values in
        // one call.
        stvAutoMute.setSwitchIsChecked(isHowlAutoMute);
        stvAutoMute.getSwitch().setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (null == TsdkManager.getInstance()) {
                return;
            }
            boolean isTurnOnAidns = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_turn_on_aidns", true);
            TsdkAudioDeviceSwitchParam switchParam = new TsdkAudioDeviceSwitchParam();
            switchParam.setDeNoise(isTurnOnAidns);
            switchParam.setHowlAutoMute(isChecked);
            // A return of 0 counts as success, and only then is the new value stored. The noise
            // reduction listener therefore reads the last value the SDK accepted. Example: turning
            // this off while noise reduction is stored as true sends deNoise=true and
            // howlAutoMute=false.
            int ret = TsdkManager.getInstance().setConfigParam(switchParam);
            if (ret == 0) {
                EncryptedSPTool.putBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_howl_auto_mute", isChecked);
            }
            String state = isChecked ? "on" : "off";
            LogUtil.logTagged(TAG, "Noise stvAutoMute processing is" + state + "result:" + ret);
        });

        //智能降噪
        boolean isTurnIsAidns = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_turn_is_aidns", true);
        // The noise reduction row is shown only when the per-account availability flag is true
        // (default true). Its on/off value is kept under a separate key.
        stvTurnonAidns.setVisibility(isTurnIsAidns ? View.VISIBLE : View.GONE);
        boolean isTurnOnAidns = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_turn_on_aidns", true);
        stvTurnonAidns.setSwitchIsChecked(isTurnOnAidns);
        stvTurnonAidns.getSwitch().setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (null == TsdkManager.getInstance()) {
                return;
            }
            boolean isHowlAutoMute2 = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_howl_auto_mute", true);
            TsdkAudioDeviceSwitchParam switchParam = new TsdkAudioDeviceSwitchParam();
            switchParam.setDeNoise(isChecked);
            switchParam.setHowlAutoMute(isHowlAutoMute2);
            // Mirrors the howl auto mute listener: sends the new deNoise value with the stored
            // howl flag, and stores the new value only when the call returns 0.
            int ret = TsdkManager.getInstance().setConfigParam(switchParam);
            if (ret == 0) {
                EncryptedSPTool.putBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_turn_on_aidns", isChecked);
            }
            String state = isChecked ? "on" : "off";
            LogUtil.logTagged(TAG, "Noise andis processing is" + state + "result:" + ret);
        });

        //麦克风设置
        muteSetting.setOnClickListener(v -> ActivityUtilV2.startActivity(CommonSettingActivityV2.this, MicrophoneSettingActivityV2.class));
        // Clicking these two rows toggles their switches, which triggers the SDK calls above.
        stvAutoMute.setOnClickListener(v -> stvAutoMute.setSwitchIsChecked(!stvAutoMute.getSwitchIsChecked()));
        stvTurnonAidns.setOnClickListener(v -> stvTurnonAidns.setSwitchIsChecked(!stvTurnonAidns.getSwitchIsChecked()));
        //视频清晰度设置
        psBandwidthSetting.setOnClickListener(v -> ActivityUtilV2.startActivity(CommonSettingActivityV2.this, DefinitionSettingActivityV2.class));

        // The hardware row is shown only when the app reports hardware acceleration support. Its
        // listeners are attached either way.
        stvHardware.setVisibility(App.supportHdAcc ? View.VISIBLE : View.GONE);
        stvHardware.setSwitchCheckedChangeListener((compoundButton, isChecked) -> {
            // Ignores changes not made by a finger on the switch, such as the double setChecked in
            // changeHardwareStatus or setSwitchIsChecked from the row click handler. This way the
            // SDK is called once per user action.
            if (!compoundButton.isPressed()) {
                return;
            }

            // On failure, clearing the pressed state first makes the guard above skip the change
            // events caused by the redraw. changeHardwareStatus then puts the switch back to
            // isOpenHdAcc.
            if (setHardwareAcceleration(isChecked) != 0) {
                compoundButton.setPressed(false);
                changeHardwareStatus();
            }
        });

        // A row click asks the SDK first and moves the switch only when the SDK returns 0. The
        // switch listener's pressed check skips this change made in code.
        stvHardware.setOnClickListener(v -> {
            boolean checked = !(stvHardware.getSwitchIsChecked());
            int result = setHardwareAcceleration(checked);
            if (result == 0) {
                stvHardware.setSwitchIsChecked(checked);
            }

        });

        if (App.supportHdAcc) {
            // The switch is disabled while a meeting is running, and changeHardwareStatus applies
            // the matching greyed or normal drawables.
            isInMeeting = MeetingController.getInstance().isMeetingDuration;
            //硬件加速
            isOpenHdAcc = EncryptedSPTool.getBoolean("supportHdAcc", true);
            // The hardware acceleration state is stored under a global key, not per account, and
            // defaults to true.
            stvHardware.getSwitch().setEnabled(!isInMeeting);
            changeHardwareStatus();
            LogUtil.logTagged(TAG, "Switch isCheck=" + isOpenHdAcc);
        }

        // The virtual background entry is hidden when background replacement is unsupported. Its
        // click listener is attached regardless.
        if (!App.isSupportBackgroundReplace) {
            tvVirtualBackground.setVisibility(View.GONE);
        }
        tvVirtualBackground.setOnClickListener(v -> ActivityUtilV2.startActivity(CommonSettingActivityV2.this, VirtualBackgroundSettingActivityV2.class));
        stvBandwidth.setOnClickListener(v -> ActivityUtilV2.startActivity(CommonSettingActivityV2.this, BandWidthSettingActivity.class));
    }


    /**
     * Redraws the hardware switch. The thumb and track drawables follow its enabled state. The
     * switch is then set to the opposite of isOpenHdAcc and back, so it ends on isOpenHdAcc and
     * the second setChecked always counts as a real change.
     */
    private void changeHardwareStatus() {


        if (!stvHardware.getSwitch().isEnabled()) {
            stvHardware.getSwitch().setThumbResource(R.drawable.thumb_not_enable);
            stvHardware.getSwitch().setTrackResource(R.drawable.track_not_enable);
        } else {
            stvHardware.getSwitch().setThumbResource(R.drawable.thumb);
            stvHardware.getSwitch().setTrackResource(R.drawable.track);
        }
        stvHardware.getSwitch().setChecked(!isOpenHdAcc);
        stvHardware.getSwitch().setChecked(isOpenHdAcc);

    }

    /**
     * Returns -1 without calling the SDK when the manager is absent or a meeting is in progress.
     * Otherwise it returns the SDK result, and on 0 it records and saves the new state.
     */
    private int setHardwareAcceleration(boolean checked) {
        if (null == TsdkManager.getInstance() || this.isInMeeting) {
            return -1;
        }

        int result = TsdkManager.getInstance().getCallManager().setHardwareAcceleration(checked);
        if (result == 0) {
            this.isOpenHdAcc = checked;
            //本地保存
            EncryptedSPTool.putBoolean("supportHdAcc", this.isOpenHdAcc);
        }
        LogUtil.logResult(TAG, "setHardwareAcceleration", new Object[]{"result=" + result + "checkedHdAcc=" + this.isOpenHdAcc});
        return result;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the front, so changes made in the sub-settings
        // screens or in meeting state show up here.
        changeStatus();
        // The bandwidth label shows the level derived from the stored per-account bandwidth
        // setting only when automatic bandwidth is on; otherwise it shows the "off" string. An
        // empty stored value is passed to getBandWidthLevel as is.
        String banWid = EncryptedSPTool.getString(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + Constant.BANDWIDTH_SETTING, "");
        String chargeBanWid = SdkHelpUtil.getBandWidthLevel(banWid);
        boolean isAuto = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_bandwidth_auto", false);
        stvBandwidth.setRightString(isAuto ? chargeBanWid : getString(R.string.cloudLink_off));


    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so that no further broadcasts reach this screen.
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        super.onDestroy();
    }

    /**
     * Reads meeting state from MeetingController rather than the isInMeeting field, so it works
     * even when hardware acceleration is unsupported. During a meeting it greys out and disables
     * the definition, bandwidth, speaker, camera, multistream and microphone rows, and makes their
     * switches unclickable. It does not touch the noise reduction, howl auto mute or hardware
     * rows.
     */
    private void changeStatus() {
        boolean isInMeeting = MeetingController.getInstance().isMeetingDuration;
        psBandwidthSetting.setTextColor(ContextCompat.getColor(this, isInMeeting ? R.color.basicSetupText : R.color.appTextNormal));
        psBandwidthSetting.setEnabled(!isInMeeting);
        stvBandwidth.setLeftTextColor(ContextCompat.getColor(this, isInMeeting ? R.color.basicSetupText : R.color.appTextNormal));
        stvBandwidth.setEnabled(!isInMeeting);


        stvTurnonSpeaker.setLeftTextColor(ContextCompat.getColor(this, isInMeeting ? R.color.basicSetupText : R.color.appTextNormal));
        stvTurnonSpeaker.setEnabled(!isInMeeting);
        stvTurnonSpeaker.setSwitchClickable(!isInMeeting);
        stvTurnonCamera.setLeftTextColor(ContextCompat.getColor(this, isInMeeting ? R.color.basicSetupText : R.color.appTextNormal));
        stvTurnonCamera.setEnabled(!isInMeeting);
        stvTurnonCamera.setSwitchClickable(!isInMeeting);
        stvMultistream.setLeftTextColor(ContextCompat.getColor(this, isInMeeting ? R.color.basicSetupText : R.color.appTextNormal));
        stvMultistream.setEnabled(!isInMeeting);
        stvMultistream.setSwitchClickable(!isInMeeting);
        muteSetting.setTextColor(ContextCompat.getColor(this, !isInMeeting ? R.color.appTextNormal : R.color.basicSetupText));
        muteSetting.setEnabled(!isInMeeting);
    }

    private final LocalBroadcastReceiver receiver = new LocalBroadcastReceiver() {
        @Override
        public void onReceive(String action, Object data) {
            // Each branch posts its view work through Platform.runUi.
            switch (action) {
                // A connected call or conference locks the hardware switch and redraws it in the
                // disabled style.
                case "com.talnolin.cloundlink.call.call_connected":
                case "com.talnolin.cloundlink.conf.confcallconnected":
                    Platform.runUi(() -> {
                        isInMeeting = true;
                        stvHardware.getSwitch().setEnabled(false);
                        changeHardwareStatus();
                    });
                    break;
                // Meeting teardown only refreshes the rows handled by changeStatus and leaves the
                // hardware switch as it is.
                case "meeting_destory":
                    Platform.runUi(() -> changeStatus());
                    break;
                // When a call ends, a toast appears for two specific reason codes; other codes, or
                // data that is not a CallInfo, show nothing. The hardware switch is then unlocked
                // and redrawn.
                case "com.talnolin.cloundlink.call.end":
                    Platform.runUi(() -> {
                        if (data instanceof CallInfo) {
                            CallInfo eventInfo = (CallInfo) data;
                            int reasonCode = eventInfo.getReasonCode();
                            switch (reasonCode) {
                                case 50331844:
                                    ToastUtil.toast(getString(R.string.cloudLink_meeting_callend_eer));
                                    break;
                                case TSDKErrorConstant.TSDK_JOIN_CONF_RESOURCE_LACK:
                                    ToastUtil.toast(getString(R.string.cloudLink_conf_resource_insufficient));
                                    break;
                            }
                        }
                        isInMeeting = false;
                        stvHardware.getSwitch().setEnabled(true);
                        changeHardwareStatus();
                    });
                    break;
            }
        }
    };
}
