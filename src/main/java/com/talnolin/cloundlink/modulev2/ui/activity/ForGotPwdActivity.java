/*
 * Runs the forgot-password flow: the user enters an account and an email, the presenter requests a
 * code, and a VerifyCodeDialog collects that code before SettingNewPwdActivity opens. The
 * presenter reports back through the ForgotPwContract.View callbacks, and several of them post
 * their work to the UI thread. A one-second TimerUtil countdown, held in the time field, decides
 * when the dialog's resend action is enabled. The accepted code is kept in emailcode for the next
 * screen. Broadcasts for the two mActions are registered in initView, passed to the presenter in
 * onReceive and unregistered in onDestroy.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.ForgotPwContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.ForgotPwPresenterImpl;
import com.talnolin.cloundlink.modulev2.widget.ClearEditText;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.modulev2.widget.CopyClearEditText;
import com.talnolin.cloundlink.modulev2.widget.VerifyCodeDialog;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.TimerUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;

public class ForGotPwdActivity extends BaseMvpActivityV2<ForgotPwPresenterImpl> implements ForgotPwContract.View, LocalBroadcastReceiver {
    private static final String TAG = ForGotPwdActivity.class.getSimpleName();
    @BindView(R.id.et_user_name)
    ClearEditText etAccount;
    @BindView(R.id.et_user_email)
    CopyClearEditText etEmail;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Seconds left before a resend is allowed. It is reset to 60 when the dialog opens, closes or
     * resends, and updateTime reads it to choose the dialog state.
     */
    private long time = 60;
    private VerifyCodeDialog verifyCodeDialog = null;
    /**
     * The last code typed into the dialog, passed to SettingNewPwdActivity as the "emailcode"
     * extra.
     */
    private String emailcode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgotpwd;
    }

    /**
     * Broadcast actions this screen listens for; the same array must be given to both register and
     * unregister.
     */
    private String[] mActions = {
            "com.talnolin.cloundlink.login.forgotpwd",
            "com.talnolin.cloundlink.login.veritycode"
    };

    @Override
    public void showLoading() {
        showLoading(getString(R.string.cloudLink_login_loadinig));
    }

    @Override
    protected void initView() {
        LocalBroadcast.getInstance().registerBroadcast(this, mActions);
        initToolBar(mToolbar, true, getString(R.string.cloudLink_mine_forgotPwd));
        //返回
        mToolbar.setNavigationOnClickListener(view -> {
            Intent intent = new Intent(ForGotPwdActivity.this, LoginActivityV2.class);
            startActivity(intent);
            finish();
        });
        addListener();
        // The button stays disabled until the email listener sees a valid email while the account
        // is non-empty.
        btnLogin.setEnabled(false);
    }

    @Override
    public void showSendCodeDialog() {
    }


        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected ForgotPwPresenterImpl createPresenter() {
        return new ForgotPwPresenterImpl();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Opens the code dialog once the presenter accepts the request. If a dialog is already showing
     * it returns early, so a repeated success neither stacks a second dialog nor restarts the
     * countdown.
     */
    @Override
    public void forgetPwdSuccess() {
        hideLoading();
        if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
            return;

        }
        verifyCodeDialog = new VerifyCodeDialog(ForGotPwdActivity.this);
        verifyCodeDialog.setClose(new VerifyCodeDialog.OnCloseOnclickListener() {
            @Override
            public void onCloseClick() {
                verifyCodeDialog.cancel();
                // Closing the dialog stops the countdown and resets it, so the next dialog starts
                // again from 60.
                TimerUtil.stopTimer();
                time = 60;
            }
        });
        verifyCodeDialog.setSend(new VerifyCodeDialog.OnSendOnclickListener() {
            // A resend repeats the request with false as the third argument, where the main button
            // passes true, then restarts the per-second countdown.
            @Override
            public void onSendClick() {
                time = 60;
                String account = etAccount.getText().toString().trim();
                String email = etEmail.getText().toString().trim();
                if (UIUtil.isFastClick()) {
                    mPresenter.forgetPwd(account, email, false);
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                }
                verifyCodeDialog.setClickTvSend();
                TimerUtil.startTimer(1000, () -> {
                    updateTime(time--);
                });
            }
        });
        verifyCodeDialog.setModifyCountListener(new VerifyCodeDialog.ModifyCountListener() {
            @Override
            public void onModified(String code) {
                // The code is stored before verification so that jumpMain can pass on the code
                // that was checked.
                emailcode = code;
                mPresenter.verifyCode(code);
            }
        });
        verifyCodeDialog.show();
        verifyCodeDialog.setIsClick(false);
        // Any earlier timer is stopped first so that only one countdown decrements time, and the
        // title shows 60 at once instead of waiting for the first tick.
        TimerUtil.stopTimer();
        time = 60;
        updateTime(time);
        TimerUtil.startTimer(1000, () -> {
            updateTime(time--);
        });
    }

    @Override
    public void forgetPwdFail() {
        // Wrapped in runOnUiThread, so the dialog, toast and button changes run on the UI thread
        // whichever thread calls this.
        runOnUiThread(() -> {
            if (verifyCodeDialog != null) {
                TimerUtil.stopTimer();
                verifyCodeDialog.cancel();
            }
            ToastUtil.toast(getString(R.string.cloudLink_login_loginFail));
            // Re-enables the button so the user can try again.
            btnLogin.setEnabled(true);
            hideLoading();
        });
    }

    @Override
    public void verifyCodeSuccess() {
        hideLoading();
        // On a correct code the dialog closes and SettingNewPwdActivity opens; this activity is
        // not finished, so going back returns here.
        if (verifyCodeDialog != null) {
            verifyCodeDialog.cancel();
        }
        jumpMain();
    }

    @Override
    public void verifyCodeFail() {
        if (verifyCodeDialog != null) {
            // A wrong code leaves the dialog open and shows its tip, so the user can type the code
            // again.
            verifyCodeDialog.setIsTipShow(true);
        }
    }

    @Override
    public void showToast(int res) {
        runOnUiThread(() -> ToastUtil.toast(getString(res)));
    }


    @Override
    public void showTipDialog(String message) {
        // Hides the progress indicator and any open code dialog before showing a single-button
        // message dialog that closes itself on confirm.
        dismissLoading();
        CloudLinkDialog dialog = new CloudLinkDialog(this);
        dialog.setOnlyYes(true);
        dialog.setYes(getString(R.string.cloudLink_sure), null, () -> dialog.dismiss());
        dialog.setStr_message(message, null);
        dialog.show();
    }

    @Override
    public void dismissLoading() {
        runOnUiThread(() -> {
            hideLoading();
            if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
                verifyCodeDialog.cancel();
            }
        });
    }

    @Override
    public void closeActivity() {
        runOnUiThread(() -> finish());
    }

    @OnClick(R.id.btn_login)
    public void loginOnClick(View view) {
        String account = etAccount.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        // Uses the same UIUtil.isFastClick gate as resend, but passes true here and false on
        // resend.
        if (UIUtil.isFastClick()) {
            mPresenter.forgetPwd(account, email, true);
        } else {
            ToastUtil.toast(getString(R.string.cloudLink_fast_click));
        }
    }

    private void addListener() {
        etAccount.setOnTextChangeListener(new ClearEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence text) {
                // Editing the account empties the email field, so the email has to be entered
                // again for the new account.
                etEmail.setText("");
            }
        });

        etEmail.setOnTextChangeListener(new CopyClearEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence text) {
                // The button is enabled only when the email passes UIUtil.isValidEmail and the
                // account is non-empty. This check runs only when the email changes, not when the
                // account changes.
                btnLogin.setEnabled(UIUtil.isValidEmail(text.toString()) && !TextUtils.isEmpty(etAccount.getText().toString()));
            }
        });
    }


    private void jumpMain() {
        // Stops the countdown before leaving, and passes the trimmed account name alongside the
        // code.
        TimerUtil.stopTimer();
        Intent intent = new Intent(ForGotPwdActivity.this, SettingNewPwdActivity.class);
        intent.putExtra("emailcode", emailcode);
        intent.putExtra("userName", etAccount.getText().toString().trim());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These are app-wide flags: a logout value of 1 hides any progress still showing, and a
        // set lockout flag is cleared when this screen resumes.
        if (App.isLogout == 1) {
            hideLoading();
        }
        if (App.accountLockout) {
            App.accountLockout = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        runOnUiThread(() -> {
        });
    }

    @Override
    public void onReceive(String type, Object obj) {
        // Broadcasts are handed to the presenter, which answers through the View callbacks above.
        mPresenter.handlerReceive(type, obj);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same mActions array that initView registered.
        LocalBroadcast.getInstance().unRegisterBroadcast(this, mActions);
        runOnUiThread(() -> {
            if (verifyCodeDialog != null) {
                verifyCodeDialog.cancel();
            }
        });
        TimerUtil.stopTimer();
    }

    /**
     * The branch depends on the time field, not on the argument. Callers pass time--, so the
     * argument is the old value and the field is already one lower. Starting from 60, a tick shows
     * 60 and leaves 59; when the argument reaches 0 the field is -1, so resend is enabled and the
     * title is reset instead of showing 0. verifyCodeDialog must be non-null here.
     */
    public void updateTime(long currentTime) {
        if (time < 0) {
            verifyCodeDialog.setIsClick(true);
            verifyCodeDialog.setTitle(getString(R.string.cloudLink_send_validcode));
        } else {
            verifyCodeDialog.setIsClick(false);
            // The "%d" in the string resource is swapped by plain text replacement, not by
            // String.format.
            verifyCodeDialog.setTitle((getString(R.string.cloudLink_user_time)).replace("%d", "" + currentTime));
        }
    }
}
