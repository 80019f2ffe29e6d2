/*
 * Lets the user set a new email address using three fields: the address, a code sent to that
 * address, and the account password. Button taps are checked by the presenter and then handed to
 * it. The callbacks getEmailCodeSuccess, settingEmailSuccess and showTipDialog close the loading
 * dialog and update the screen. Broadcasts for the two actions in mActions are received from
 * initView until onDestroy and passed to the presenter. A successful code request starts a
 * one-second timer that counts the send-code label down from 60 and then enables it again.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.ChangeEmailContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.ChangeEmailPresenterImpl;
import com.talnolin.cloundlink.modulev2.utils.languageutil.MultiLanguages;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.modulev2.widget.CopyClearEditText;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.TimerUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;

import java.util.Locale;

/**
 * he changes the email
 */
public class ChangeEmailActivity extends BaseMvpActivityV2<ChangeEmailPresenterImpl> implements ChangeEmailContract.View, LocalBroadcastReceiver {
    @BindView(R.id.et_email)
    CopyClearEditText etEmail;
    @BindView(R.id.et_email_code)
    CopyClearEditText etEmailCode;
    @BindView(R.id.et_user_pwd)
    CopyClearEditText etUserPwd;
    @BindView(R.id.iv_password_show)
    ImageView ivPasswordShow;
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_send_code)
    TextView tvSendCodeTips;
    private boolean isDisplayPasswordFlag = false;
    /**
     * Language flag sent with each code request. It is 1 only when the app language equals
     * Locale.CHINA exactly, so any other locale, including other Chinese ones, gives 0. It is set
     * once in initView.
     */
    private int isChinses = 1;//1:CN 0:EN
    /**
     * Resend countdown in seconds. Each timer tick lowers it by one, and it is reset to 60 each
     * time a code is sent.
     */
    private long time = 60;
    /**
     * Local broadcast actions this screen listens for. The same array is passed to register and to
     * unregister, so onDestroy removes exactly what initView added.
     */
    private String[] mActions = {
            "com.talnolin.cloundlink.login.sendveritycode","com.talnolin.cloundlink.login.modifyemail"
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_email;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        // Registered here and undone in onDestroy; until then every matching broadcast reaches
        // onReceive.
        LocalBroadcast.getInstance().registerBroadcast(this, mActions);
        initToolBar(mToolbar, true, getString(R.string.cloudLink_email_setting));
        Locale appLanguage= MultiLanguages.getAppLanguage();
        if(Locale.CHINA.equals(appLanguage)){
            isChinses=1;//CN
        }else{
            isChinses=0;//EN
        }
    }

    @Override
    protected void initData() {
        // The icon and input mode are set from the negated flag first, and only then is the flag
        // flipped. After the first tap the flag is true and the password shows as plain text.
        ivPasswordShow.setOnClickListener(v -> {
            setIsDisplayPasswordImageView(!isDisplayPasswordFlag);
            isDisplayPasswordFlag=!isDisplayPasswordFlag;
        });
    }

    @Override
    protected ChangeEmailPresenterImpl createPresenter() {
        return new ChangeEmailPresenterImpl();
    }

    @OnClick({R.id.tv_send_code, R.id.sure_button})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_code:
                // The request goes ahead only when UIUtil.isFastClick returns true; a false result
                // shows the fast-click toast and sends nothing.
                if (UIUtil.isFastClick()) {
                    String email = etEmail.getText().toString().trim();
                    // The trimmed address is validated by the presenter first; nothing is sent if
                    // check returns false.
                    if (mPresenter.check(email)) {
                        mPresenter.getEmailCode(isChinses, email);
                    }
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                }
                break;
            case R.id.sure_button:
                if (UIUtil.isFastClick()) {
                    String email = etEmail.getText().toString().trim();
                    String emailCode = etEmailCode.getText().toString().trim();
                    // All three inputs are trimmed, so spaces around the password are dropped
                    // before validation and sending.
                    String pwd = etUserPwd.getText().toString().trim();
                    if (mPresenter.changeEmailcheck(email, emailCode, pwd)) {
                        mPresenter.changeEmail(email, emailCode, pwd);
                    }
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                }
                break;
        }
    }

    @Override
    public void settingEmailSuccess() {
        hideLoading();
        TimerUtil.stopTimer();
        // The new address is read again from the field, stored under setting_email, and the screen
        // then closes.
        EncryptedSPTool.putString("setting_email", etEmail.getText().toString().trim());
        finish();
    }

    @Override
    public void getEmailCodeSuccess() {
        hideLoading();
        TimerUtil.stopTimer();
        // Any running countdown is stopped and the count is reset, so a second successful request
        // restarts from 60.
        time = 60;
        TimerUtil.startTimer(1000, () -> {
            // The postfix decrement passes the old value and lowers the field before updateTime
            // runs. The first tick shows 60 with the field at 59, and the tick passing 1 leaves
            // the field at 0. The tick passing 0 leaves the field at -1, which stops the timer and
            // re-enables the label 61 ticks after the start.
            updateTime(time--);
        });
    }

    @Override
    public void showLoading() {
        showLoading(getString(R.string.cloudLink_login_loadinig));
    }

    @Override
    public void showTipDialog(String msg) {
        // Closes the loading dialog before the message dialog opens. The dialog offers a single
        // confirm button that dismisses it.
        hideLoading();
        CloudLinkDialog dialog = new CloudLinkDialog(this);
        dialog.setOnlyYes(true);
        dialog.setYes(getString(R.string.cloudLink_sure), null, () -> dialog.dismiss());
        dialog.setStr_message(msg, null);
        dialog.show();
    }

    @Override
    public void showToast(int msgId) {

    }

    @Override
    public void onReceive(String action, Object obj) {
        // Every received action is handed to the presenter unchanged, together with its payload.
        mPresenter.handlerReceive(action,obj);
    }
    /**
     * The parameter shadows the field. True shows the open-eye icon and plain text, and false
     * shows the closed icon and masked text. The field itself is not changed here.
     */
    private void setIsDisplayPasswordImageView(boolean isDisplayPasswordFlag) {
        if (isDisplayPasswordFlag) {
            ivPasswordShow.setImageResource(R.drawable.ic_eye);
            etUserPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivPasswordShow.setImageResource(R.drawable.ic_password_not_view);
            etUserPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receivers added in initView and stops the countdown, so no further ticks
        // update this screen's label.
        LocalBroadcast.getInstance().unRegisterBroadcast(this, mActions);
        TimerUtil.stopTimer();
    }
    //刷新textview
    public void updateTime(long time) {
        // Decides on the field, not the argument. Because the argument is the field's value before
        // the decrement, the label counts the argument down to 1 and re-enables once the field
        // goes below zero.
        if (this.time < 0) {
            TimerUtil.stopTimer();
            tvSendCodeTips.setEnabled(true);
            tvSendCodeTips.setTextColor(getColor(R.color.email_get_code));
            tvSendCodeTips.setText(getString(R.string.cloudLink_send_validcode));
        }else {
            tvSendCodeTips.setEnabled(false);
            tvSendCodeTips.setTextColor(getColor(R.color.participants_color_disabled));
            // The %d placeholder in the string resource is filled by plain text replacement, not
            // String.format.
            tvSendCodeTips.setText(getString(R.string.cloudLink_user_time).replace("%d", "" + time));
        }
    }
}
