/*
 * Serves as the settings menu: each row opens a screen or, for logout, hands the action to the
 * presenter. initView sets fixed text, subscribes to the language broadcast, and shows the
 * personal ID row for VMR accounts when UIUtil.isService3 holds. onResume recomputes everything
 * that can change while another screen is in front, such as meeting state and the stored email. A
 * language broadcast recreates the activity, and onDestroy drops the subscription made in
 * initView.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.global.R;
import com.talnolin.cloundlink.module.mine.ui.ChangePwdActivity;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.PersonalSettingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.PersonalSettingPresenterImpl;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.ActivityUtilV2;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.TimeUtils;
import com.talnolin.cloundlink.utils.UIUtil;

/**
 * 个人设置v2
 **/
public class PersonalSettingActivityV2 extends BaseMvpActivityV2<PersonalSettingPresenterImpl>
        implements PersonalSettingContract.View, LocalBroadcastReceiver {
    private static final String TAG = PersonalSettingActivityV2.class.getSimpleName();

    @BindView(com.talnolin.cloundlink.R.id.ps_email_setting)
    RelativeLayout rl_Email_settings;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(com.talnolin.cloundlink.R.id.ps_change_pwd)
    TextView psChangePwd;

    @BindView(com.talnolin.cloundlink.R.id.tv_email)
    TextView tvEmailSetting;

    @BindView(com.talnolin.cloundlink.R.id.ps_about_app)
    TextView tvAboutApp;

    @BindView(com.talnolin.cloundlink.R.id.tv_advanced_settings)
    TextView tvAdvancedSettings;

    /**
     * The one broadcast action this screen listens for. The same array is passed to register and
     * to unregister, so the two stay matched as long as both use this field.
     */
    private String[] mActions = new String[]{"com.talnolin.cloundlink.broadcast.set_language"};

    @BindView(com.talnolin.cloundlink.R.id.ps_person_id)
    LinearLayout psPersonId;

    @BindView(com.talnolin.cloundlink.R.id.ps_person_number)
    TextView psPersonNumber;

    @Override
    protected int getLayoutId() {
        return com.talnolin.cloundlink.R.layout.activity_personal_setting;
    }

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initToolBar(mToolbar, true, getString(com.talnolin.cloundlink.R.string.cloudLink_mine_setting));
        tvAboutApp.setText(getString(com.talnolin.cloundlink.R.string.cloudLink_login_about)
                + getString(com.talnolin.cloundlink.R.string.app_name));
        // Registered here and removed in onDestroy. onReceive gets the callbacks.
        LocalBroadcast.getInstance().registerBroadcast(PersonalSettingActivityV2.this, mActions);

        boolean isVmr = EncryptedSPTool.getBoolean("isVmr", false);
        LogUtil.logTagged(TAG, "IS_VMR: " + isVmr);
        // The stored isVmr flag and UIUtil.isService3 must both hold for the personal ID row to be
        // shown. Otherwise its visibility stays as the layout sets it and the number is never
        // fetched.
        if (isVmr && UIUtil.isService3()) {
            psPersonId.setVisibility(View.VISIBLE);
            String personNumber = mPresenter.getVmrNumberId();
            psPersonNumber.setText(personNumber);
        }
    }

    @OnClick({com.talnolin.cloundlink.R.id.ps_change_pwd, com.talnolin.cloundlink.R.id.ps_common_setting,
            com.talnolin.cloundlink.R.id.ps_language, com.talnolin.cloundlink.R.id.ps_person_id,
            com.talnolin.cloundlink.R.id.ps_cancel, com.talnolin.cloundlink.R.id.ps_email_setting,
            com.talnolin.cloundlink.R.id.rl_about_app, com.talnolin.cloundlink.R.id.tv_advanced_settings,
            com.talnolin.cloundlink.R.id.ps_call_notification})
    public void onViewClicked(View view) {
        // Each id listed in the annotation has a case here. A new clickable row needs both an
        // entry in the annotation and a case in this switch.
        switch (view.getId()) {
            case com.talnolin.cloundlink.R.id.ps_person_id:
                //个人ID
                ActivityUtilV2.startActivity(this, PersonalConferenceIdActivityV2.class);
                break;
            // Password change goes through jumpToChangePwd, which may ask for confirmation first.
            case com.talnolin.cloundlink.R.id.ps_change_pwd:
                //修改密码
                jumpToChangePwd();
                break;

            case com.talnolin.cloundlink.R.id.ps_common_setting:
                //设置
                ActivityUtilV2.startActivity(this, CommonSettingActivityV2.class);
                break;

            case com.talnolin.cloundlink.R.id.ps_language:
                //语言
                ActivityUtilV2.startActivity(this, LanguageActivityV2.class);
                break;

            // Logout is handed to the presenter, and the log line records the time the user chose
            // it.
            case com.talnolin.cloundlink.R.id.ps_cancel:
                // 注销
                mPresenter.handlerLogout();
                LogUtil.logTagged(TAG,
                        getString(com.talnolin.cloundlink.R.string.cloudLink_login_log_user_action_login_out_time)
                        + TimeUtils.getTodayAll());
                break;

            // Unlike the other rows, this one builds its own Intent so it can pass the intenttype
            // extra with the value "1".
            case com.talnolin.cloundlink.R.id.rl_about_app:
                //关于应用
                startActivity(new Intent(PersonalSettingActivityV2.this, AboutAppActivityV2.class)
                        .putExtra("intenttype", "1"));
                break;
            case com.talnolin.cloundlink.R.id.tv_advanced_settings:
                //高级设置
                ActivityUtilV2.startActivity(this, AdvancedSettingsActivityV2.class);
                break;
            case com.talnolin.cloundlink.R.id.ps_call_notification:    // 呼叫通知
                ActivityUtilV2.startActivity(this, CallNotifyActivityV2.class);
                break;
            case com.talnolin.cloundlink.R.id.ps_email_setting:
                // 邮箱设置
                ActivityUtilV2.startActivity(this, ChangeEmailActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A meeting counts as ongoing when the meeting controller reports either minimize or aux.
        // This is recomputed on each resume because a meeting can start or end while another
        // screen is in front.
        boolean isInMeeting = MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux();
        //如果在辅流就不允许点击
        tvAdvancedSettings.setTextColor(ContextCompat.getColor(this,
                isInMeeting ? com.talnolin.cloundlink.R.color.basicSetupText
                        : com.talnolin.cloundlink.R.color.appTextNormal));
        // Greying the text alone does not block taps, so the row is also disabled during a
        // meeting.
        tvAdvancedSettings.setEnabled(!isInMeeting);

        // The auth type is only logged here. Whether the password and email rows show is decided
        // by the UIUtil checks below.
        int authType = EncryptedSPTool.getInt(Constant.AUTH_TYPE, 0);
        String address = EncryptedSPTool.getString("login_server_sip_url");
        LogUtil.logTagged(TAG, "AUTH_TYPE: " + authType);

        if (UIUtil.isSupportChangePwd()) {
            psChangePwd.setVisibility(View.VISIBLE);
        } else {
            psChangePwd.setVisibility(View.GONE);
        }

        if (UIUtil.isSupportForgotPwd()) {
            rl_Email_settings.setVisibility(View.VISIBLE);
        } else {
            rl_Email_settings.setVisibility(View.GONE);
        }

        // Read on every resume, so an email stored while another screen was in front appears on
        // return. When no email is stored, the row shows the not-set text.
        String email = EncryptedSPTool.getString("setting_email");
        boolean notEmpty = !TextUtils.isEmpty(email);
        tvEmailSetting.setText(notEmpty ? email : getString(com.talnolin.cloundlink.R.string.cloudLink_not_setting));

    }

    /**
     * Opens the password change screen directly. During a meeting, judged by the same
     * minimize-or-aux test as onResume, it first asks the user to confirm.
     */
    private void jumpToChangePwd() {
        boolean isInMeeting = MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux();
        if (isInMeeting) {
            CloudLinkDialog dialog = new CloudLinkDialog(this);
            // The warning text depends on whether the controller reports a conversation rather
            // than a meeting.
            dialog.setStr_message(MeetingController
                    .getInstance().isConversation()
                    ? getString(com.talnolin.cloundlink.R.string.cloudLink_conversation_change_pwd)
                    : getString((com.talnolin.cloundlink.R.string.cloudLink_meeting_change_pwd)), null);
            dialog.setOnlyYes(false);
            // Made non-cancelable so the user has to answer with one of the two buttons.
            dialog.setCancelable(false);
            // Confirming starts the password screen and then dismisses the dialog. Cancelling only
            // dismisses it.
            dialog.setYes(getString(com.talnolin.cloundlink.R.string.cloudLink_sure), null, () -> {
                ActivityUtilV2.startActivity(PersonalSettingActivityV2.this, ChangePwdActivity.class);
                dialog.dismiss();
            });
            dialog.setNo(getString(com.talnolin.cloundlink.R.string.cloudLink_cancel), null, () -> dialog.dismiss());
            dialog.show();
        } else {
            ActivityUtilV2.startActivity(PersonalSettingActivityV2.this, ChangePwdActivity.class);
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
        // The loading indicator is dismissed as the screen stops only when the app-wide isLogout
        // flag equals 1.
        if (App.isLogout == 1) {
            dismissLoading();
        }
    }

    @Override
    protected PersonalSettingPresenterImpl createPresenter() {
        return new PersonalSettingPresenterImpl();
    }

    @Override
    public void onReceive(String broadcastName, Object data) {
        LogUtil.d(TAG, "broadcastName:" + broadcastName);
        switch (broadcastName) {
            case "com.talnolin.cloundlink.broadcast.set_language":
                // recreate destroys this instance and creates a new one, so its text loads again
                // in the new language. The old instance's onDestroy removes its subscription.
                recreate();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters with the same action array used in initView, before the base class tears
        // down.
        LocalBroadcast.getInstance().unRegisterBroadcast(this, mActions);
        super.onDestroy();
    }
}
