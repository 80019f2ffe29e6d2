/*
 * Lets a signed-in user change their password through the Tsdk login manager and reacts to the
 * results it reports back. initView registers for three local broadcast actions, wires the eye
 * toggles and asks for the password rule. The rule and change results come back through onReceive
 * as "<code>-<text>" strings and become tip text, toasts or dialogs. The save button validates the
 * three fields and submits the change, and a close broadcast finishes the screen. The action list
 * registered in initView is the same one unregistered in onDestroy.
 */
package com.talnolin.cloundlink.module.mine.ui;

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
import com.huawei.ecterminalsdk.base.TsdkLoginChangePasswordParam;
import com.huawei.ecterminalsdk.base.TsdkLoginGetPasswordRuleParam;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.PassWordRule;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.modulev2.utils.LoginAccountStorageManagerUtil;
import com.talnolin.cloundlink.modulev2.utils.NetworkUtils;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.modulev2.widget.CopyClearEditText;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;

/**
 * No presenter is used: createPresenter returns null, and all work goes through direct SDK calls
 * plus the LocalBroadcastReceiver callback.
 */
public class ChangePwdActivity extends BaseMvpActivityV2 implements LocalBroadcastReceiver {
    private static final String TAG = ChangePwdActivity.class.getSimpleName();
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.AppBarLayout01)
    AppBarLayout AppBarLayout01;
    @BindView(R.id.ps_old_pwd)
    CopyClearEditText psOldPwd;
    @BindView(R.id.ps_new_pwd)
    CopyClearEditText psNewPwd;
    @BindView(R.id.ps_confirm_pwd)
    CopyClearEditText psConfirmPwd;
    @BindView(R.id.change_pwd_tips)
    TextView changePwdTips;
    @BindView(R.id.save_server_button)
    Button saveServerButton;
    @BindView(R.id.iv_password_show)
    ImageView ivPasswordShow;
    @BindView(R.id.iv_password_show_new)
    ImageView ivPasswordShowNew;
    @BindView(R.id.iv_password_show_confirm)
    ImageView ivPasswordShowConfirm;

    /**
     * Each flag records whether its field is currently shown in clear text. All start false,
     * matching masked fields, and each click handler flips only its own flag.
     */
    private boolean isDisplayPasswordFlag = false;
    private boolean isDisplayPasswordFlagNew = false;
    private boolean isDisplayPasswordFlagConfirm = false;
    /**
     * Actions this screen listens for: the change result, a request to close, and the password
     * rule result. onReceive switches on these same literal strings, so renaming one means
     * changing both places.
     */
    private String[] mActions = new String[]{"com.talnolin.cloundlink.login.changepwd",
            "com.talnolin.cloundlink.changepwdclose", "com.talnolin.cloundlink.login.rulepwd"};

    @Override
    protected void initView() {
        // Registration comes before getPwdRule, so a rule result delivered through onReceive has a
        // receiver waiting.
        LocalBroadcast.getInstance().registerBroadcast(this, mActions);
        initToolBar((Toolbar) findViewById(com.talnolin.cloundlink.global.R.id.toolbar), true,
                getString(R.string.cloudLink_mine_changePwd));
        init();
        getPwdRule();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected BasePresenterV2 createPresenter() {
        // The base class is given no presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    /**
     * @fn getPwdRule
     * @brief get password policy
     */
    public void getPwdRule() {
        // Only a nonzero return is handled here. It falls back to a generic tip chosen by service
        // version, while a zero return leaves the tip to the rulepwd broadcast. With no SDK
        // instance nothing happens, and the tip keeps its layout text.
        TsdkLoginGetPasswordRuleParam baseParam = new TsdkLoginGetPasswordRuleParam();
        if (null != TsdkManager.getInstance()) {
            int ret = TsdkManager.getInstance().getLoginManager().getPasswordRule(baseParam);
            LogUtil.logResult(TAG, "getPwdrule", ret);
            if (0 != ret) {
                //Service version three
                if (UIUtil.isService3()) {
                    changePwdTips.setText(getString(R.string.cloudLink_login_hint_change_pwd3));
                } else {
                    changePwdTips.setText(getString(R.string.cloudLink_login_changePwdTips2));
                }

            }
        }
    }


    /**
     * Installs one click handler per eye icon. The three handlers are independent, and each
     * touches only its own field, icon and flag.
     */
    private void init() {
        //Toggle visibility of the old password
        ivPasswordShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is switched to the negated flag first, and then the flag is flipped.
                // After the click the flag matches the view again, e.g. false becomes clear text
                // with the flag now true.
                setIsDisplayPasswordImageView(!isDisplayPasswordFlag);
                isDisplayPasswordFlag = !isDisplayPasswordFlag;
            }
        });

        //Toggle visibility of the new password
        ivPasswordShowNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsDisplayPasswordNewImageView(!isDisplayPasswordFlagNew);
                isDisplayPasswordFlagNew = !isDisplayPasswordFlagNew;
            }
        });

        //Toggle visibility of the confirm password
        ivPasswordShowConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsDisplayPasswordConfirmImageView(!isDisplayPasswordFlagConfirm);
                isDisplayPasswordFlagConfirm = !isDisplayPasswordFlagConfirm;
            }
        });
    }

    /**
     * The changepwd and rulepwd payloads must be Strings of the form "<code>-<text>". A payload
     * with no '-' throws on split[1], and a non-numeric code throws in Integer.valueOf. Only the
     * first '-' splits, so the text keeps any later '-'. The changepwdclose payload must be an
     * Integer.
     */
    @Override
    public void onReceive(String action, Object data) {
        // Any action string not listed falls through with no effect.
        switch (action) {
            case "com.talnolin.cloundlink.login.changepwd":
                String strpwd = (String) data;
                String[] split = strpwd.split("-", 2);
                int result = Integer.valueOf(split[0]);
                String failReason = split[1];
                // Code 0 is success. Several failure codes also call getPwdRule so the tip shows
                // the current rule. Only 33554457 and 33554466 put failReason into the dialog
                // through pwdTip. Any unlisted code shows the generic failure, or a network
                // message when NetworkUtils reports no connection.
                switch (result) {
                    case 0:
                        ToastUtil.toast(getResources().getString(R.string.cloudLink_login_changePwdSuccess));
                        LogUtil.d("Setting change passWord success");
                        // Marks that a change happened and drops the saved password of the current
                        // login account, since it no longer matches.
                        EncryptedSPTool.putBoolean("change_pwd", true);
                        LoginAccountStorageManagerUtil.removeCurrentAccountPwd(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT));
                        break;
                    case 33554474://The IP address is locked out of login
                        ToastUtil.toast(getResources().getString(R.string.cloudLink_ip_locked));
                        // Logs out and exits the app only when logout returns 0; otherwise the
                        // screen stays open.
                        ipLockedOutLogin();
                        break;
                    case 33554469:
                        runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_login_changePwdFail)));
                        break;
                    case 33554458:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1A));
                        getPwdRule();
                        break;
                    case 33554459:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1B));
                        getPwdRule();
                        break;
                    case 33554460:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1C));
                        break;
                    case 33554461:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1B));
                        getPwdRule();
                        break;
                    case 33554463:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1F));
                        getPwdRule();
                        break;
                    case 33554485:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_35));
                        break;
                    case 33554462:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_1E));
                        break;
                    case 33554464:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_20));
                        break;
                    case 33554456:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_18));
                        break;
                    case 33554457:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_19), failReason);
                        break;
                    case 33554497:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_41));
                        getPwdRule();
                        break;
                    case 33554466:
                        showDialog(getResources().getString(R.string.cloudLink_login_pwd_22), failReason);
                        break;
                    case 33554467:
                        ToastUtil.toast(getResources().getString(R.string.cloudLink_login_pwd_23));
                        ipLockedOutLogin();
                        break;
                    default:
                        // The message depends on connectivity at the moment the result arrives,
                        // not when the request was sent.
                        showDialog(getString(NetworkUtils.isConnected() ? R.string.cloudLink_login_changePwdFail : R.string.cloudLink_login_network_anomaly_change_pwd_fail));
                        break;
                }
                break;
            case "com.talnolin.cloundlink.login.rulepwd"://Password policy
                String strRulePwd = (String) data;
                String[] rulepwd = strRulePwd.split("-", 2);
                int ruleResult = Integer.valueOf(rulepwd[0]);
                String passWordInfo = rulepwd[1];
                switch (ruleResult) {
                    case 0://acquire success
                        // The text after the first '-' is parsed as JSON. If Gson yields null,
                        // e.g. for empty text, the tip is left unchanged.
                        PassWordRule passWordRule = new Gson().fromJson(passWordInfo, PassWordRule.class);
                        if (null != passWordRule) {
                            changePwdTips(passWordRule);
                        }
                        break;
                    // Any nonzero rule code uses the same fallback tips as a nonzero return in
                    // getPwdRule.
                    default:
                        //Service version three
                        if (UIUtil.isService3()) {
                            changePwdTips.setText(getString(R.string.cloudLink_login_hint_change_pwd3));
                        } else {
                            changePwdTips.setText(getString(R.string.cloudLink_login_changePwdTips2));
                        }
                        break;
                }
                break;
            case "com.talnolin.cloundlink.changepwdclose":
                // The payload is unboxed as an Integer. The two codes that show failReason dialogs
                // also set the global App.accountLockout flag before the screen closes.
                int rst = (int)data;
                if (rst == 33554457
                        || rst == 33554466) {
                    App.accountLockout = true;
                }
                finish();
                break;
        }
    }

    /**
     * UIUtil.getPwdRule turns the parsed rule into display text. The local String shadows the
     * TextView field, hence this.changePwdTips.
     */
    private void changePwdTips(PassWordRule passWordRule) {
        String changePwdTips = UIUtil.getPwdRule(this, passWordRule);
        this.changePwdTips.setText(changePwdTips);
    }

    /**
     * The steps run in order: dismiss any loading indicator, set ip_locked_call_end, then log out.
     * Only when logout returns 0 are the account entry and stored meeting keys removed and the app
     * exited with -1. Otherwise only the flag is left set.
     */
    private void ipLockedOutLogin() {
        dismissLoading();
        EncryptedSPTool.putBoolean("ip_locked_call_end", true);
        if (LoginMangerV2.getInstance().logout(false) == 0) {
            // The key removed is the account name read from LOGIN_ACCOUNT, not the LOGIN_ACCOUNT
            // entry itself.
            EncryptedSPTool.remove(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT));
            //After logging out, clear the stored vmr meeting data
            EncryptedSPTool.remove("isVmr");
            EncryptedSPTool.remove("vmr_acceddnumber");
            EncryptedSPTool.remove("vmr_conf_id");
            EncryptedSPTool.remove("is_vmr_2.0_id");
            EncryptedSPTool.remove("meeting_chairman");
            EncryptedSPTool.remove("feedback_update_3");
            AppUtil.safeExitApp(-1);
        }
    }

    /**
     * Reached through the binding class, which wraps this in a DebouncingOnClickListener.
     */
    @OnClick({R.id.save_server_button})
    public void viewClick(View view) {
        if (view.getId() == R.id.save_server_button) {
            // A true result from UIUtil.isFastClick lets the change go ahead; false shows the
            // fast-click toast instead.
            if (UIUtil.isFastClick()) {
                changePassword();
            } else {
                ToastUtil.toast(getString(R.string.cloudLink_fast_click));
            }
        }
    }

    /**
     * @fn changePassword
     * @brief change password
     */
    public void changePassword() {
        // All three inputs are trimmed, so leading or trailing spaces are never sent. The checks
        // run in order: old empty, then new or confirm empty, then mismatch. The first failing
        // check shows a dialog and stops.
        String oldPassWord = psOldPwd.getText().toString().trim();
        String newPassWord = psNewPwd.getText().toString().trim();
        String confrimPassword = psConfirmPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassWord)) {
            showDialog(getString(R.string.cloudLink_mine_old_pwd_not_null));
            return;
        }
        if (TextUtils.isEmpty(newPassWord) || TextUtils.isEmpty(confrimPassword)) {
            showDialog(getString(R.string.cloudLink_mine_new_pwd_not_null));
            return;
        }
        if (!newPassWord.equals(confrimPassword)) {
            showDialog(getResources().getString(R.string.cloudLink_login_pwdEqual));
            return;
        }
        TsdkLoginChangePasswordParam baseParam = new TsdkLoginChangePasswordParam();
        baseParam.setOldPassword(oldPassWord);
        // The confirm text is sent as the new password; after the equality check it is the same as
        // newPassWord.
        baseParam.setNewPassword(confrimPassword);
        if (null != TsdkManager.getInstance()) {
            // A zero return shows nothing here; the outcome is handled when the changepwd
            // broadcast reaches onReceive. A nonzero return, or a missing SDK instance, shows the
            // generic failure dialog at once.
            int ret = TsdkManager.getInstance().getLoginManager().changePassword(baseParam);
            LogUtil.logResult("changePassword", "修改密码", ret);
            if (0 != ret) {
                showDialog(getResources().getString(R.string.cloudLink_login_changePwdFail));
            }
        } else {
            showDialog(getResources().getString(R.string.cloudLink_login_changePwdFail));
        }
    }

    /**
     * Same single-button dialog as the one-argument overload, but pwdTip builds the message from
     * the fixed text and the server's reason.
     */
    private void showDialog(String dialogTipMsg, String msg) {
        CloudLinkDialog newAccountDialog = new CloudLinkDialog(this);
        newAccountDialog.setOnlyYes(true);
        // The only button just dismisses the dialog; confirming triggers nothing else.
        newAccountDialog.setYes(getString(R.string.cloudLink_sure), null, () -> newAccountDialog.dismiss());
        newAccountDialog.setStr_message(pwdTip(dialogTipMsg, msg), null);
        newAccountDialog.show();
    }

    private void showDialog(String dialogTipMsg) {
        CloudLinkDialog newAccountDialog = new CloudLinkDialog(this);
        newAccountDialog.setOnlyYes(true);
        newAccountDialog.setYes(getString(R.string.cloudLink_sure), null, () -> newAccountDialog.dismiss());
        newAccountDialog.setStr_message(dialogTipMsg, null);
        newAccountDialog.show();
    }

    /**
     * Concatenates in order tip1, the first resource, tip2 and the second resource. For example,
     * "A" and "B" give "A" + tip1 text + "B" + tip2 text.
     */
    private String pwdTip(String tip1, String tip2) {
        return tip1 + getResources().getString(R.string.cloudLink_changepwd_tip1)
                + tip2 + getResources().getString(R.string.cloudLink_changepwd_tip2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters exactly the actions registered in initView, using the same array.
        LocalBroadcast.getInstance().unRegisterBroadcast(this, mActions);
    }


    /**
     * Passing true shows the old password in clear text with the open-eye icon; false masks it
     * with the crossed icon. The next two setters do the same for the new and confirm fields.
     */
    private void setIsDisplayPasswordImageView(boolean isDisplayPassword) {
        if (isDisplayPassword) {
            ivPasswordShow.setImageResource(R.drawable.ic_eye);
            //Set the password display
            psOldPwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            ivPasswordShow.setImageResource(R.drawable.ic_password_not_view);
            //Set the password hidden
            psOldPwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }

    }

    /**
     * Same as the old-password setter, applied to the new-password field and its icon.
     */
    private void setIsDisplayPasswordNewImageView(boolean isDisplayPassword) {
        if (isDisplayPassword) {
            ivPasswordShowNew.setImageResource(R.drawable.ic_eye);
            //The password is displayed
            psNewPwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            ivPasswordShowNew.setImageResource(R.drawable.ic_password_not_view);
            //The password is hidden
            psNewPwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }

    }

    /**
     * Same as the old-password setter, applied to the confirm field and its icon.
     */
    private void setIsDisplayPasswordConfirmImageView(boolean isDisplayPassword) {
        if (isDisplayPassword) {
            ivPasswordShowConfirm.setImageResource(R.drawable.ic_eye);
            //The password is displayed
            psConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            ivPasswordShowConfirm.setImageResource(R.drawable.ic_password_not_view);
            //The password is hidden
            psConfirmPwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }

    }
}
