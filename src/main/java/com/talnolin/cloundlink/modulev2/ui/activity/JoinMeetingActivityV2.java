/*
 * Screen for joining a meeting by its ID, with per-account microphone and camera switches, a
 * meeting-ID history dropdown and, in service-3 mode, an editable display name. The join button
 * runs joinMeeting, then checkJoinConfPermission, then startJoin, which hands the join to the
 * presenter either directly or after asking whether the meeting has a password. The presenter
 * reports back through verifyConfPw and verifyConfPwSuccess, which open the password dialog, show
 * a tip in it or call joinConf. The cloudLinkDialog field is shared by setConfPw,
 * verifyConfPwTipMsg and closePwdDialog. Settings screens are started with action 1, and
 * onActivityResult takes the audio and video flags back from the advanced settings screen.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.base.TsdkOnEvtChcekConfpwdExistedResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtVerifyConfPwdResult;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.LiveData.TsdkConferenceLiveData;
import com.talnolin.cloundlink.bean.meeting.MeetingHistory;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.JoinMeetingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.JoinMeetingPresenterImpl;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.modulev2.utils.JoinSiteNmeTableUtils;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.modulev2.widget.ClearEditText;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.permission.api.IRefuse;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.JoinMeetingHistoryUtils;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描      述：加入会议界面
 */
public class JoinMeetingActivityV2 extends BaseMvpActivityV2<JoinMeetingPresenterImpl> implements JoinMeetingContract.View, Observer<TsdkConference> {
    private static final String TAG = JoinMeetingActivityV2.class.getSimpleName();

    /**
     * key
     */
    private String mAudioKey;
    /**
     * Both keys are built in initData from the stored login account plus a suffix, so each account
     * keeps its own switch states.
     */
    private String mVideoKey;

    /**
     * 是否打开视频
     */
    private boolean isVideoOpen;
    /**
     * 是否打开音频
     */
    private boolean isAudioOpen;
    /**
     * 上一个界面传递过来的动作
     */
    private int action;

    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.microphone)
    SuperTextView microphone;//麦克风

    @BindView(R.id.camera)
    SuperTextView camera;//摄像头

    @BindView(R.id.meeting_id)
    EditText meetingId;//会议ID

    @BindView(R.id.me_serverSetting)
    TextView meServerSetting;//服务器设置

    @BindView(R.id.join_meeting)
    Button joinMeeting;//加入会议

    @BindView(R.id.join_meeting_name)
    LinearLayout joinMeetingName;//会议名称布局

    @BindView(R.id.name_of_meeting)
    ClearEditText meetingName;//会议名称

    /**
     * Created anew on each setConfPw call and null until the first password prompt, so every other
     * use checks for null and isShowing first.
     */
    private CloudLinkDialog cloudLinkDialog;

    /**
     * 用户跳转请求码
     */
    public static final int JOIN_MEETING_SETTING_REQUEST_CODE = 1;


    /**
     * 虚拟会议的会议号码
     */
    private String vmrNumberId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nosign_join_meeting;
    }

    @Override
    protected void initIntent() {
        // Defaults to -1 when the caller passed no action; only the value
        // JOIN_MEETING_SETTING_REQUEST_CODE (1) changes the layout in initData.
        action = getIntent().getIntExtra("action", -1);
    }

    @Override
    protected void initView() {
        initToolBar(toolbar, true, getResources().getString(R.string.cloudLink_meeting_joinMeeting));
        // If there is no network at start the join button is greyed; netWorkIsConnect and
        // onNetError apply setGrayView again on later changes.
        if (MeetingController.getInstance().isNotHaveNet()) {
            setGrayView(joinMeeting);
        }
    }

    @Override
    protected void initData() {

        mVideoKey = EncryptedSPTool.getString("login_account") + "_VIDEO";
        mAudioKey = EncryptedSPTool.getString("login_account") + "_AUDIO";
        isAudioOpen = EncryptedSPTool.getBoolean(mAudioKey);
        isVideoOpen = EncryptedSPTool.getBoolean(mVideoKey);
        // The saved states are restored before the listeners below are attached, so restoring them
        // does not trigger the write-back in those listeners.
        camera.setSwitchIsChecked(isVideoOpen);
        microphone.setSwitchIsChecked(isAudioOpen);

        //摄像头开关事件
        camera.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            EncryptedSPTool.putBoolean(mVideoKey, isChecked);
        });
        // A tap anywhere on the row flips the switch, and the checked-change listener above then
        // stores the new value under the account's key.
        camera.setOnClickListener(v -> {
            camera.setSwitchIsChecked(!camera.getSwitchIsChecked());
        });
        //麦克风开关事件
        microphone.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            EncryptedSPTool.putBoolean(mAudioKey, isChecked);
        });
        microphone.setOnClickListener(v -> {
            microphone.setSwitchIsChecked(!microphone.getSwitchIsChecked());
        });
        /**
         * 监听会议变化
         */
        TsdkConferenceLiveData.getInstance().observe(this, this);
        /**
         * 修改服务器按钮隐藏
         */
        if (JoinMeetingActivityV2.JOIN_MEETING_SETTING_REQUEST_CODE == action) {
            meServerSetting.setVisibility(View.GONE);
            joinMeetingName.setVisibility(View.GONE);
        }

        if (UIUtil.isService3()) {
            joinMeetingName.setVisibility(View.VISIBLE);
            //如果没有，设置默认名称
            String name = JoinSiteNmeTableUtils.getSiteName(this);
            if (!TextUtils.isEmpty(name)) {
                meetingName.setText(name);
            } else {
                meetingName.setHint(TextUtils.isEmpty(LoginMangerV2.getInstance().getDisplayName()) ? LoginMangerV2.getInstance().getAccount() : LoginMangerV2.getInstance().getDisplayName());
            }
        }
        // Clearing the field restores the same fallback hint, because startJoin uses the hint as
        // the name whenever the text is empty.
        meetingName.setOnTextChangeListener(new ClearEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence charSequence) {
                if (TextUtils.isEmpty(charSequence.toString())) {
                    meetingName.setHint(TextUtils.isEmpty(LoginMangerV2.getInstance().getDisplayName()) ? LoginMangerV2.getInstance().getAccount() : LoginMangerV2.getInstance().getDisplayName());
                }
            }
        });

        //初始化会议历史记录
        initMeetingHistory();

        // The VMR ID is the access number followed by the conference ID, for example "123" and
        // "456" give "123456"; isMatchVrm compares the entered ID with it.
        if (EncryptedSPTool.getBoolean("isVmr", false)) {
            vmrNumberId = EncryptedSPTool.getString("vmr_acceddnumber") + EncryptedSPTool.getString("vmr_conf_id");
        }
    }

    private void initMeetingHistory() {

        // History is stored separately per mode under "3" or "2"; clearAllMeetingHistory uses the
        // same key, so the two stay in step.
        ArrayList<MeetingHistory> allMeetingHistory = JoinMeetingHistoryUtils.getAllMeetingHistory(this, UIUtil.isService3() ? "3" : "2");
        // Index 2 of getCompoundDrawables is the right-hand drawable of the ID field.
        Drawable drawable = meetingId.getCompoundDrawables()[2];
        //有历史记录才显示下拉框
        if (ListTools.isThan(allMeetingHistory, 0)) {
            // With history present the drawable gets its natural size and the field plus the list
            // go to the presenter; otherwise its bounds are zeroed so it draws nothing.
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            mPresenter.onMeetingIdTouch(meetingId, allMeetingHistory);
            LogUtil.logTagged(TAG, "initMeetingHistory() onMeetingIdTouch");
        } else {
            LogUtil.logTagged(TAG, "initMeetingHistory() allMeetingHistory is empty");
            if (drawable != null) {
                drawable.setBounds(0, 0, 0, 0);
            }
        }
    }

    @Override
    protected JoinMeetingPresenterImpl createPresenter() {
        return new JoinMeetingPresenterImpl();
    }

    @OnClick({R.id.me_highSetting, R.id.me_serverSetting, R.id.join_meeting})
    public void onViewClicked(View view) {
        // Click routing for the three views bound in the generated binding class, each of which
        // arrives through a debounced listener.
        int i = view.getId();
        if (i == R.id.me_highSetting) {
            goHighSetting();
        } else if (i == R.id.me_serverSetting) {
            goServerSetting();
        } else if (i == R.id.join_meeting) {
            joinMeeting();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the advanced settings request updates the flags; they are passed
        // on the next goHighSetting call, while the switches and stored values stay unchanged.
        if (requestCode == JOIN_MEETING_SETTING_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            isAudioOpen = data.getBooleanExtra("isAudio", false);
            isVideoOpen = data.getBooleanExtra("isVideo", false);
        }
    }

    private void goServerSetting() {
        Intent intent = new Intent(this, ServerSettingActivityV2.class);
        // Started without a result; the action extra only tells the server screen which caller
        // opened it.
        intent.putExtra("action", JoinMeetingActivityV2.JOIN_MEETING_SETTING_REQUEST_CODE);
        startActivity(intent);
    }

    private void goHighSetting() {
        Intent intent = new Intent(this, MeetingHighSetActivityV2.class);
        intent.putExtra("action", JoinMeetingActivityV2.JOIN_MEETING_SETTING_REQUEST_CODE);
        intent.putExtra("isAudio", isAudioOpen);
        intent.putExtra("isVideo", isVideoOpen);
        startActivityForResult(intent, JoinMeetingActivityV2.JOIN_MEETING_SETTING_REQUEST_CODE);
    }

    private void joinMeeting() {

        // A true result from isFastClick lets the join go ahead; false shows the click-too-fast
        // toast.
        if (UIUtil.isFastClick()) {
            /**
             * 如果已经 在会议中，提示不能加入会议
             */
            if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
                ToastUtil.toast(getString(R.string.cloudLink_meeting_isMeeting));
                return;
            }

            String phoneNumber = meetingId.getText().toString().trim();
            /**
             * 判断是否输入了会议ID
             */
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtil.toast(getString(R.string.cloudLink_meeting_inputMeetingId));
                return;
            }
            // History is null because the ID was typed; the presenter may call this contract
            // method with a history entry instead.
            checkJoinConfPermission(null, phoneNumber);
        } else {
            ToastUtil.toast(getString(R.string.cloudLink_fast_click));
        }
    }

    /**
     * 加入会议前，需要做如下权限检查申请：
     * 录音
     * 相机
     * 电话状态
     */
    @Override
    public void checkJoinConfPermission(MeetingHistory history, String phoneNumber) {
        // All three permission groups must be granted before startJoin runs; a refusal passes the
        // refused list and the never-ask flag to permissionReconfirm.
        checkPermission(() -> {
            startJoin(history, phoneNumber);
        }, new IRefuse() {
            @Override
            public void refuse(List<String> refusePermissions, boolean neverAsk) {
                permissionReconfirm(refusePermissions, neverAsk);
            }
        }, new Class[]{RecordAudioFactory.class, CameraFactory.class, PhoneStateFactory.class});
    }

    private void startJoin(MeetingHistory history, String phoneNumber) {
        /**
         * 是否有网络，没有网络提示
         */
        if (!MeetingController.getInstance().isHaveNet()) {
            ToastUtil.toast(getString(R.string.cloudLink_contacts_networkError));
            return;
        }

        // Resets the presenter's stored password so that a value from an earlier attempt is not
        // carried into this join.
        mPresenter.setConfPw(null);
        if (UIUtil.isService3()) {
            String currentName = meetingName.getText().toString();
            String hint = meetingName.getHint().toString();
            /**
             * 属于vmr号码直接加入
             */
            if (isMatchVrm(phoneNumber)) {
                // The name sent is the typed text, or else the hint, and the flag says whether the
                // user typed it; an empty field with hint "guest" sends "guest" with false.
                mPresenter.joinHistoryConf(history, phoneNumber, !TextUtils.isEmpty(currentName) ? currentName : hint, !TextUtils.isEmpty(currentName));
            } else {
                mPresenter.queryConfPw(phoneNumber, !TextUtils.isEmpty(currentName) ? currentName : hint, !TextUtils.isEmpty(currentName));
            }
        } else {
            // Outside service-3 mode no name is sent, and the join goes straight through the
            // presenter without a password query.
            mPresenter.joinHistoryConf(history, phoneNumber, null, false);
        }
    }

    /**
     * 判断是否加入的是VRM号码
     */
    private boolean isMatchVrm(String phoneNumber) {
        // Both values must be non-empty, so an account without stored VMR data never matches and
        // always takes the password query path.
        return !TextUtils.isEmpty(vmrNumberId) && !TextUtils.isEmpty(phoneNumber) && phoneNumber.equals(vmrNumberId);
    }

    @Override
    public void clearAllMeetingHistory() {
        JoinMeetingHistoryUtils.clearAllMeetingHistory(this, UIUtil.isService3() ? "3" : "2");
    }

    @Override
    public void verifyConfPwSuccess(TsdkOnEvtVerifyConfPwdResult.Param result) {
        UIUtil.runUI(() -> {
            // Code 0 and the flow-control code both count as a correct password, so the dialog is
            // closed and the join goes on; the other codes keep the dialog open with a tip, show a
            // toast, or close the dialog for a meeting that does not exist.
            if (result.result == 0 || result.result == TSDKErrorConstant.TSDK_SMC_FLOW_CONTROL_CODE) {//密码校验正确
                closePwdDialog();
                if (null != mPresenter) {
                    mPresenter.joinConf();
                }
            } else if (result.result == TSDKErrorConstant.TSDK_GUEST_ACTIVITY_CONF_CODE) {
                verifyConfPwTipMsg(getString(R.string.cloudLink_guest_not_activated_meeting));
            } else if (result.result == TSDKErrorConstant.TSDK_JOIN_CONF_IP_LOCKED) {
                verifyConfPwTipMsg(getString(R.string.cloudLink_ip_locked_again));
            } else if (result.result == TSDKErrorConstant.TSDK_VERIFY_CONF_NOT_ACTIVITY) {
                ToastUtil.toast(getString(R.string.cloudLink_conf_number_invalid));
            } else if (result.result == TSDKErrorConstant.TSDK_CONF_NOT_EXIST_CODE) {
                closePwdDialog();
                /**
                 * 近期会议无效，会议号与加入会议类型不匹配.
                 */
                ToastUtil.toast(getString(R.string.cloudLink_conf_number_invalid_error));
            } else {
                verifyConfPwTipMsg(getString(R.string.cloudLink_incorrect_meeting_id_or_password));
            }


        });
    }

    @Override
    public void verifyConfPwTipMsg(String msg) {
        // The loading view is always hidden, but the tip appears only if the dialog is still
        // showing; otherwise it is dropped.
        hideLoading();
        //需要判断密码框 是否关闭，避免 bug
        if (cloudLinkDialog != null && cloudLinkDialog.isShowing()) {
            cloudLinkDialog.setTipMsg(msg);
        }
    }

    @Override
    public void verifyConfPw(TsdkOnEvtChcekConfpwdExistedResult.Param result) {
        LogUtil.logTaggedObjects(TAG, "verifyConfPw()", new Object[]{"fail code: " + result.result});
        // Switches to the UI thread because every branch may touch the dialog or the loading view.
        UIUtil.runUI(() -> {
            //成功  hasPwd 为1 表示会议有密码 0 表示无
            if (result.result != 0) {
                //查询密码失败了，再次重新加入 会议，让对端去判断
                queryPwdFailAgainJoinMeeting();
            } else {
                if (result.hasPwd == 1) {
                    //需要输入密码，此时在 弹框之前 隐藏掉 进度条
                    dismissLoading();
                    setConfPw(false);
                } else {
                    if (null != mPresenter) {
                        mPresenter.joinConf();
                    }
                }
            }
        });
    }

    @Override
    public void queryPwdFailAgainJoinMeeting() {
        dismissLoading();
        //查询密码失败了，再次重新加入 会议，让对端去判断
        setConfPw(true);
    }

    /**
     * 呼叫/加入/修改会议密码
     */
    private void setConfPw(boolean deletePswTrue) {
        // With deletePswTrue set, empty input is allowed and confirm joins using the entered text
        // without verifying it; otherwise confirm sends the text to verifyConfPw, whose result
        // comes back in verifyConfPwSuccess.
        cloudLinkDialog = new CloudLinkDialog(this);
        cloudLinkDialog.setStr_message(getResources().getString(R.string.cloudLink_meeting_guestPwd), 3);
        cloudLinkDialog.editText_message(true, getString(R.string.cloudLink_meeting_pwd_6));
        cloudLinkDialog.setAllowInputEmpty(deletePswTrue);
        /*confirm*/
        String yesContent = getString(R.string.cloudLink_sure);
        cloudLinkDialog.setYes(yesContent, null, () -> {
            cloudLinkDialog.hideSoftKeyBoard();
            if (null != mPresenter) {
                // The network is checked again at confirm time, because it may have dropped while
                // the dialog was open.
                if (!MeetingController.getInstance().isHaveNet()) {
                    ToastUtil.toast(getString(R.string.cloudLink_contacts_networkError));
                    return;
                }
                if (deletePswTrue) {//查询密码失败时，直接使用输入结果加入会议
                    closePwdDialog();
                    mPresenter.setConfPw(cloudLinkDialog.getEditTextMessage());
                    mPresenter.joinConf();
                } else {
                    mPresenter.verifyConfPw(cloudLinkDialog.getEditTextMessage());
                }
            }
        });
        /*cancel*/
        String noContent = getString(R.string.cloudLink_cancel);
        cloudLinkDialog.setNo(noContent, null, () -> {
            cloudLinkDialog.dismiss();
        });
        cloudLinkDialog.show();
    }

    @Override
    protected void netWorkIsConnect(boolean isNetWork) {
        super.netWorkIsConnect(isNetWork);
        setGrayView(joinMeeting);
    }

    @Override
    public void showToast(int content) {
        dismissLoading();
        runOnUiThread(() -> {
            ToastUtil.toast(getString(content));
            // An authentication failure logs out; only when logout returns 0 are the entry named
            // by the stored account and the VMR keys removed, and then the app exits with -1.
            if (content == R.string.cloudLink_login_auth_Fail) {
                //由于是 登录之后知道是什么ID登录会议，所那会议相关的信息设置为空
                int logoutResult = LoginMangerV2.getInstance().logout(false);
                //提示 账号异常等提示语录  这些界面不能返回至登录界面了，需要再次重新启动程序
                if (logoutResult == 0) {
                    EncryptedSPTool.remove(EncryptedSPTool.getString("login_account"));
                    //帐号退出时清除虚拟会议信息
                    EncryptedSPTool.remove("isVmr");
                    EncryptedSPTool.remove("vmr_acceddnumber");
                    EncryptedSPTool.remove("vmr_conf_id");
                    EncryptedSPTool.remove("is_vmr_2.0_id");
                    AppUtil.safeExitApp(-1);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any loading view on pause so that it does not stay up once the user leaves the
        // screen.
        super.hideLoading();
        LogUtil.logTagged(TAG, "onPause()");
    }

    @Override
    public void closePwdDialog() {
        if (cloudLinkDialog != null && cloudLinkDialog.isShowing()) {
            cloudLinkDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here stops it from outliving its finished activity and leaking its
        // window.
        closePwdDialog();
    }

    @Override
    public void onNetError() {
        super.onNetError();
        setGrayView(joinMeeting);
    }

    /**
     * 会议数据变化回调，目前不做处理
     */
    @Override
    public void onChanged(TsdkConference tsdkConference) {

    }
}
