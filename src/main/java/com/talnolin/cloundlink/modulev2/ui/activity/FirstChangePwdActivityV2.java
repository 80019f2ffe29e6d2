/*
 * Screen for setting a new password, started with a user name, the current password and an
 * expired-password flag in its extras. On open it asks the SDK for the password rule and registers
 * for three local broadcast actions. Received broadcasts go to the presenter's handlerReceive, and
 * the presenter answers through the view callbacks here. Saving runs a fast-click guard, then the
 * presenter's check, then changePassword. On success the new password is stored under the user
 * name and returned to the caller along with the first-change flag.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.ecterminalsdk.base.TsdkLoginGetPasswordRuleParam;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.FirstChangePwdContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.FirstChangePwdPresenterImpl;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.modulev2.widget.CopyClearEditText;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;

public class FirstChangePwdActivityV2 extends BaseMvpActivityV2<FirstChangePwdPresenterImpl> implements FirstChangePwdContract.View, LocalBroadcastReceiver {


    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar mToolbar;

    public static final String USER_NAME = "userName";
    public static final String PASS_WORD = "passWord";
    /**
     * The result extra set to true when the password change succeeds.
     */
    public static final String FIRST_CHANGE_PWD = "firstChangePwd";

    /**
     * The same array is passed to register in initView and to unregister in onDestroy, so both
     * must list the same actions.
     */
    private String[] mActions = new String[]{"com.talnolin.cloundlink.login.changepwd", "com.talnolin.cloundlink.changepwdclose", "com.talnolin.cloundlink.login.rulepwd"};

    @BindView(R.id.iv_password_show)
    ImageView ivPasswordShow;

    @BindView(R.id.iv_password_show_new)
    ImageView ivPasswordShowNew;

    @BindView(R.id.iv_password_show_confirm)
    ImageView ivPasswordShowConfirm;

    @BindView(R.id.ps_old_pwd)
    CopyClearEditText psOldPwd;

    @BindView(R.id.ps_new_pwd)
    CopyClearEditText psNewPwd;

    @BindView(R.id.ps_confirm_pwd)
    CopyClearEditText psConfirmPwd;

    @BindView(R.id.change_pwd_tips)
    TextView tvChangePwdTips;

    private String userName;
    private String password;
    /**
     * Each flag records whether its field shows plain text. All start false, which means masked.
     */
    private boolean isDisplayPasswordFlag = false;
    private boolean isDisplayPasswordFlagNew = false;
    private boolean isDisplayPasswordFlagConfirm = false;
    private boolean isFromModifyExpiredPwd = false;
    public static final String MODIFY_EXPIRED_PWD = "modifyExpiredPwd";

    @OnClick({R.id.save_server_button})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.save_server_button:

                // A true result lets the save go ahead. A false result only shows the fast-click
                // toast.
                if (UIUtil.isFastClick()) {

                    // The values are trimmed, so "  abc " is checked and sent as "abc".
                    String oldPwd = psOldPwd.getText().toString().trim();
                    String newPwd = psNewPwd.getText().toString().trim();
                    String confirmPwd = psConfirmPwd.getText().toString().trim();

                    // changePassword runs only after the presenter's check passes for all three
                    // values.
                    if (mPresenter.check(oldPwd, newPwd, confirmPwd)) {
                        mPresenter.changePassword(oldPwd, newPwd);
                    }
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                }
                break;
            default:
        }
    }

    @Override
    protected FirstChangePwdPresenterImpl createPresenter() {
        return new FirstChangePwdPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_change_pwd;
    }

    @Override
    protected void onDestroy() {
        // Unregisters with the same action array before the base class tears down.
        LocalBroadcast.getInstance().unRegisterBroadcast(this, mActions);
        super.onDestroy();
    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        // With no intent, userName and password stay null and the expired-password flag stays
        // false.
        if (intent != null) {
            userName = intent.getStringExtra(USER_NAME);
            password = intent.getStringExtra(PASS_WORD);
            isFromModifyExpiredPwd = intent.getBooleanExtra(MODIFY_EXPIRED_PWD, false);
        }
    }

    @Override
    protected void initView() {
        initToolBar(mToolbar, true, getString(R.string.cloudLink_login_setNewPwd));
        LocalBroadcast.getInstance().registerBroadcast(this, mActions);
        // getPwdRule reads userName and password, so it needs initIntent to have run first.
        getPwdRule();
    }

    @Override
    protected void initData() {
        // The negated flag is applied and then stored. From false the field turns plain, the eye
        // icon shows and the flag becomes true. The same pattern drives the other two icons.
        ivPasswordShow.setOnClickListener(v -> {
            setIsDisplayPasswordImageView(!isDisplayPasswordFlag);
            isDisplayPasswordFlag = !isDisplayPasswordFlag;

        });
        ivPasswordShowNew.setOnClickListener(v -> {
            setIsDisplayPasswordNewImageView(!isDisplayPasswordFlagNew);
            isDisplayPasswordFlagNew = !isDisplayPasswordFlagNew;

        });
        ivPasswordShowConfirm.setOnClickListener(v -> {
            setIsDisplayPasswordConfirmImageView(!isDisplayPasswordFlagConfirm);
            isDisplayPasswordFlagConfirm = !isDisplayPasswordFlagConfirm;
        });
    }

    public void getPwdRule() {
        TsdkLoginGetPasswordRuleParam tsdkGetPasswordRuleParam = new TsdkLoginGetPasswordRuleParam();
        tsdkGetPasswordRuleParam.setUserName(userName);
        tsdkGetPasswordRuleParam.setPassword(password);
        // Without a TsdkManager instance no request is made. The returned code is only logged.
        if (TsdkManager.getInstance() != null) {
            int pwdRule = TsdkManager.getInstance().getLoginManager().getPasswordRule(tsdkGetPasswordRuleParam);
            LogUtil.logResult(TAG, "getPwdrule", pwdRule);
        }
    }

    @Override
    public void modifyPwdSuccess() {
        // Posted to the UI thread so the dialog, the stored value and the finish all run there
        // whatever thread calls back.
        runOnUiThread(() -> {
            dismissLoading();
            // The success toast appears only on the expired-password path.
            if (isFromModifyExpiredPwd) {
                ToastUtil.toast(getResources().getString(R.string.cloudLink_login_changePwdSuccess));
            }
            // The new password is stored with the user name itself as the key.
            EncryptedSPTool.putString(userName, psNewPwd.getText().toString().trim());
            LoginActivityV2.isFirstChangePwd = true;
            Intent intent = new Intent();
            intent.putExtra(PASS_WORD, psNewPwd.getText().toString().trim());
            intent.putExtra(FIRST_CHANGE_PWD, true);

            // The caller receives the trimmed new password under PASS_WORD, with FIRST_CHANGE_PWD
            // set to true.
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void onReceive(String action, Object obj) {
        // Every registered action goes to the presenter unchanged.
        mPresenter.handlerReceive(action, obj);
    }

    /**
     * True shows plain text through HideReturnsTransformationMethod with the eye icon. False masks
     * the text with PasswordTransformationMethod.
     */
    private void setIsDisplayPasswordImageView(final boolean flag) {
        if (flag) {
            ivPasswordShow.setImageResource(R.drawable.ic_eye);
            psOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivPasswordShow.setImageResource(R.drawable.ic_password_not_view);
            psOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void setIsDisplayPasswordNewImageView(final boolean flag) {
        if (flag) {
            ivPasswordShowNew.setImageResource(R.drawable.ic_eye);
            psNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivPasswordShowNew.setImageResource(R.drawable.ic_password_not_view);
            psNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void setIsDisplayPasswordConfirmImageView(final boolean flag) {
        if (flag) {
            ivPasswordShowConfirm.setImageResource(R.drawable.ic_eye);
            psConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivPasswordShowConfirm.setImageResource(R.drawable.ic_password_not_view);
            psConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void closeActivity() {
        // Unlike modifyPwdSuccess, this does its work directly on the calling thread.
        dismissLoading();
        finish();
    }

    @Override
    public void certFailTip() {
        runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_login_changePwdFail)));

    }

    @Override
    public void changePwdTips(String str) {
        tvChangePwdTips.setText(str);
    }

    @Override
    public void changeAginPwd() {
        // Asks the SDK for the password rule again with the same stored credentials.
        getPwdRule();
    }

    @Override
    public void ipLockedOutLogin() {
        // Closes the loading state, shows the IP-locked toast and leaves the screen.
        dismissLoading();
        ToastUtil.toast(getString(R.string.cloudLink_ip_locked));
        finish();
    }

    @Override
    public void showTipDialog(String tip) {
        dismissLoading();
        // A single-button dialog whose yes action only dismisses it, so the screen stays open.
        CloudLinkDialog ucDialog = new CloudLinkDialog(this);
        ucDialog.setOnlyYes(true);
        ucDialog.setYes(getString(R.string.cloudLink_sure), null, () -> ucDialog.dismiss());
        ucDialog.setStr_message(tip, null);
        ucDialog.show();
    }

    private void isShowCleanButton(ImageView ivClear, boolean flag) {
        // INVISIBLE keeps the icon's layout space, and clicks are disabled whenever it is hidden.
        ivClear.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        ivClear.setClickable(flag);
    }
}
