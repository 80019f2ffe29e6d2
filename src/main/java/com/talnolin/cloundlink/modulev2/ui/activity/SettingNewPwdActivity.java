/*
 * Lets the user set a new password at the end of a reset flow, using the verification code and
 * user name passed in the launching intent. On open it asks the SDK for the password rule, and the
 * save button sends the reset request. Both SDK calls return only a start status; their real
 * results arrive later as local broadcasts, which onReceive turns into rule text, dialogs or a
 * move to the login screen. Broadcasts are registered in initView and unregistered in onDestroy.
 * Two eye icons each toggle masking of one password field.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.huawei.ecterminalsdk.base.TsdkLoginGetPasswordRuleParam;
import com.huawei.ecterminalsdk.base.TsdkLoginResetPasswordParam;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.PassWordRule;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.utils.NetworkUtils;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.modulev2.widget.CopyClearEditText;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;

public class SettingNewPwdActivity extends BaseMvpActivityV2 implements LocalBroadcastReceiver {
    private static final String TAG = SettingNewPwdActivity.class.getSimpleName();
    /**
     * Intent extra keys read in initIntent, so any caller launching this screen must use these
     * names.
     */
    public static final String EMAIL_CODE="emailcode";
    public static final String USER_NAME="userName";
    @BindView(R.id.AppBarLayout01)
    AppBarLayout AppBarLayout01;
    @BindView(R.id.ps_new_pwd)
    CopyClearEditText psNewPwd;
    @BindView(R.id.ps_confirm_pwd)
    CopyClearEditText psConfirmPwd;
    @BindView(R.id.change_pwd_tips)
    TextView changePwdTips;
    @BindView(R.id.save_server_button)
    Button saveServerButton;
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_password_show_new)
    ImageView ivPasswordShowNew;
    @BindView(R.id.iv_password_show_confirm)
    ImageView ivPasswordShowConfirm;
    /**
     * Broadcast names this screen handles: reset result, rule result and close request; the same
     * array is used to register and unregister, so both calls always cover the same set.
     */
    private String[] mActions = {"com.talnolin.cloundlink.login.restpwd", "com.talnolin.cloundlink.login.rulepwd", "com.talnolin.cloundlink.changepwdclose"};

    /**
     * Each flag starts false, so the first tap on its eye icon shows that field's text.
     */
    private boolean isDisplayPasswordFlagNew = false;

    private boolean isDisplayPasswordFlagConfirm = false;
    /**
     * initIntent overwrites these with getStringExtra, which gives null when an extra is missing;
     * that value then goes unchanged into the SDK parameters.
     */
    private String emailcode = "";
    private String username = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_new_pwd;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initIntent() {
        emailcode=getIntent().getStringExtra(EMAIL_CODE);
        username=getIntent().getStringExtra(USER_NAME);
    }

    @Override
    protected void initView() {
        // Registration happens before getPwdRule below, so the listener is already in place when
        // the rule result is broadcast.
        LocalBroadcast.getInstance().registerBroadcast(this, mActions);
        initToolBar(findViewById(com.talnolin.cloundlink.global.R.id.toolbar), true, getString(R.string.cloudLink_login_setNewPwd));
        init();
        getPwdRule();
    }

    @Override
    protected BasePresenterV2 createPresenter() {
        // No presenter, so this screen calls the SDK login manager directly.
        return null;
    }

    private void init() {

        ivPasswordShowNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The view is set to the negated flag first, then the flag is flipped, so flag and
                // view stay in step after every tap.
                setIsDisplayPasswordNewImageView(!isDisplayPasswordFlagNew);
                isDisplayPasswordFlagNew = !isDisplayPasswordFlagNew;
            }
        });

        ivPasswordShowConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setIsDisplayPasswordConfirmImageView(!isDisplayPasswordFlagConfirm);
                isDisplayPasswordFlagConfirm = !isDisplayPasswordFlagConfirm;
            }
        });
    }

    @Override
    public void onReceive(String s, Object o) {
        // Every broadcast handled here needs a non-null payload, since it is logged through
        // toString before dispatch.
        LogUtil.d(TAG, "broadcastName:" + s + "obj:" + o.toString());
        switch (s) {
            case "com.talnolin.cloundlink.login.restpwd":
                String result = (String) o;
                // The payload starts with a numeric code before the first '-'; for example "0-..."
                // parses to 0, which is success. A non-numeric prefix makes Integer.valueOf throw.
                String code=result.split("-")[0];
                int intCode=Integer.valueOf(code);
                switch (intCode){
                    case 0:
                        LogUtil.d("Setting change new passWord success");
                        ToastUtil.toast(getResources().getString(R.string.cloudLink_login_changePwdSuccess));
                        startActivity(new Intent(this, LoginActivityV2.class));
                        finish();
                        break;
                    // After this code the rule is fetched again, so the tip text is refreshed
                    // along with the dialog.
                    case 33554459:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1B));
                        getPwdRule();
                        break;
                    case 33554441:
                        showDialog(getResources().getString(R.string.cloudLink_login_loginTimeOut));
                        break;
                    case 33554470:
                        showDialog(getResources().getString(R.string.cloudLink_contacts_networkError));
                        break;
                    default:
                        // Any code not listed picks its message by whether the network is
                        // currently connected.
                        showDialog(getString(NetworkUtils.isConnected()?R.string.cloudLink_login_changePwdFail:R.string.cloudLink_login_network_anomaly_change_pwd_fail));

                }
                break;
            case "com.talnolin.cloundlink.changepwdclose":
                // Unlike the other two actions, this payload is an Integer, not a String.
                int pwdcode=(int)o;
                // Only these two codes set the global App.accountLockout flag; every code closes
                // the screen.
                if (pwdcode == 33554457 ||pwdcode == 33554466) {
                    App.accountLockout = true;
                }
                finish();
                break;
            case "com.talnolin.cloundlink.login.rulepwd":// 修改密码 密码规则
                String rulePwdResult = (String) o;
                String rulePwdCode = rulePwdResult.split("-")[0];
                // The limit of 2 keeps any later '-' inside the JSON body; "0-{\"a\":\"x-y\"}"
                // gives the whole JSON. A payload with no '-' throws on index 1.
                String ruleResult = rulePwdResult.split("-", 2)[1];
                int intRuleCode = Integer.valueOf(rulePwdCode);
                // On a failed rule query, a fixed tip is shown, chosen by UIUtil.isService3();
                // getPwdRule uses the same fallback when the request cannot start.
                if (intRuleCode != 0) {
                    if (UIUtil.isService3()) {
                        changePwdTips.setText(getString(R.string.cloudLink_login_hint_change_pwd3));
                    } else {
                        changePwdTips.setText(getString(R.string.cloudLink_login_changePwdTips2));
                    }
                } else {
                    PassWordRule passWordRule = new Gson().fromJson(ruleResult, PassWordRule.class);
                    // Gson gives null for empty JSON text, and in that case the tip is left as it
                    // was.
                    if (passWordRule != null) {
                        changePwdTips(passWordRule);
                    }
                }
                break;

        }

    }

    @OnClick(R.id.save_server_button)
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.save_server_button:
                // The password is submitted only when UIUtil.isFastClick() returns true; otherwise
                // a too-fast toast is shown.
                if (UIUtil.isFastClick()) {
                    setNewPassword();
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                }

                break;
            default:
                break;
        }
    }

    private void changePwdTips(PassWordRule passWordRule) {
        String s = UIUtil.getPwdRule(this, passWordRule);
        changePwdTips.setText(s);
    }



    public void setNewPassword() {

        // Both entries are trimmed before checking and sending, so "  abc " and "abc" count as
        // equal and "abc" is sent.
        String newPwd = psNewPwd.getText().toString().trim();
        String confirmPwd = psConfirmPwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            showDialog(getString(R.string.cloudLink_mine_new_pwd_not_null));
            return;
        }

        if (!newPwd.equals(confirmPwd)) {
            showDialog(getResources().getString(R.string.cloudLink_login_pwdEqual));
            return;
        }


        // The code from the intent is sent together with the new password.
        TsdkLoginResetPasswordParam param = new TsdkLoginResetPasswordParam();
        param.setCode(emailcode);
        param.setPassword(newPwd);
        if (TsdkManager.getInstance()!=null){
            // A zero return only means the request started; the outcome comes later in the restpwd
            // broadcast handled by onReceive.
            int result = TsdkManager.getInstance().getLoginManager().resetPassword(param);
            LogUtil.logResult(TAG, "resetPassword result：", result);
            if (result != 0) {
                showDialog(getResources().getString(R.string.cloudLink_login_changePwdFail));
            }
        }else {
            showDialog(getResources().getString(R.string.cloudLink_login_changePwdFail));
        }
    }

    public void getPwdRule() {
        TsdkLoginGetPasswordRuleParam tsdkLoginGetPasswordRuleParam = new TsdkLoginGetPasswordRuleParam();
        tsdkLoginGetPasswordRuleParam.setUserName(username);
        // With no SDK instance, no request is sent and the tip text stays unchanged.
        if (TsdkManager.getInstance()!=null){
            int result = TsdkManager.getInstance().getLoginManager().getPasswordRule(tsdkLoginGetPasswordRuleParam);
            LogUtil.logResult(TAG, "getPwdrule", result);
            if (result != 0) {
                if (UIUtil.isService3()) {
                    changePwdTips.setText(getString(R.string.cloudLink_login_hint_change_pwd3));
                } else {
                    changePwdTips.setText(getString(R.string.cloudLink_login_changePwdTips2));
                }
            }
        }

    }

    /**
     * Each call builds a new single-button dialog whose button only dismisses it.
     */
    private void showDialog(String tips) {
        CloudLinkDialog dialog = new CloudLinkDialog(this);
        dialog.setOnlyYes(true);
        dialog.setYes(getString(R.string.cloudLink_sure), null, () -> dialog.dismiss());
        dialog.setStr_message(tips, null);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes exactly the actions registered in initView, so no broadcast reaches this
        // activity after it is destroyed.
        LocalBroadcast.getInstance().unRegisterBroadcast(this, mActions);
    }


    /**
     * true shows plain text with the open-eye icon; false masks the field and shows the hidden-eye
     * icon.
     */
    private void setIsDisplayPasswordNewImageView(boolean isDisplay) {
        if (isDisplay) {
            ivPasswordShowNew.setImageResource(R.drawable.ic_eye);
            psNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivPasswordShowNew.setImageResource(R.drawable.ic_password_not_view);
            psNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void setIsDisplayPasswordConfirmImageView(boolean isDisplay) {
        if (isDisplay) {
            ivPasswordShowConfirm.setImageResource(R.drawable.ic_eye);
            psConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivPasswordShowConfirm.setImageResource(R.drawable.ic_password_not_view);
            psConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
