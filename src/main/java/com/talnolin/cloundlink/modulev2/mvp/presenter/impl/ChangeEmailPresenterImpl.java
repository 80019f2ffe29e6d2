/*
 * Drives the change-email screen. The check methods validate input and report the first problem
 * through a tip dialog. getEmailCode and changeEmail show loading and issue the SDK request,
 * reporting only a synchronous failure: a nonzero return, or no TsdkManager instance. The real
 * outcome arrives later in handlerReceive as an action name plus a dash-separated string whose
 * first field is a numeric result code. Some result codes end in ipLockedOutLogin, which logs out,
 * clears stored session values and exits the app.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkLoginModifyEmailParam;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.ChangeEmailContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.modulev2.utils.NetworkUtils;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;

public class ChangeEmailPresenterImpl extends BasePresenterV2<ChangeEmailContract.View> implements ChangeEmailContract.Presenter {

    private static final String TAG = ChangeEmailPresenterImpl.class.getSimpleName();

    @Override
    public void getEmailCode(int modifyEmailType, String email) {
        getView().showLoading();
        if (TsdkManager.getInstance() != null) {
            int retCode = TsdkManager.getInstance().getLoginManager().sendVerificationCode(email, modifyEmailType);
            LogUtil.logTagged(TAG, "getEmailCode is failed, return " + retCode);
            if (retCode != 0) {
                getView().showTipDialog(getContext().getString(R.string.cloudLink_get_emailcode_err));
            }
        } else {
            getView().showTipDialog(getContext().getString(R.string.cloudLink_get_emailcode_err));
        }
    }

    @Override
    public void changeEmail(String email, String code, String pwd) {
        getView().showLoading();
        if (TsdkManager.getInstance() != null) {
            // 设置邮箱参数
            TsdkLoginModifyEmailParam modifyEmailParam = new TsdkLoginModifyEmailParam();
            modifyEmailParam.setEmailAddress(email);
            modifyEmailParam.setCode(code);
            modifyEmailParam.setPassword(pwd);
            int retCode = TsdkManager.getInstance().getLoginManager().modifyEmailAddress(modifyEmailParam);
            LogUtil.logTagged(TAG, "modifyEmailParam is failed, return " + retCode);
            if (retCode != 0) {
                getView().showTipDialog(getContext().getString(R.string.cloudLink_setting_email_err));
            }
        } else {
            getView().showTipDialog(getContext().getString(R.string.cloudLink_setting_email_err));
        }
    }

    @Override
    public boolean check(String email) {
        if (TextUtils.isEmpty(email)) {
            getView().showTipDialog(getContext().getString(R.string.cloudLink_user_inputemail));
            return false;
        } else if (!UIUtil.isValidEmail(email)) {
            getView().showTipDialog(getContext().getString(R.string.cloudLink_email_input_err));
            return false;
        }
        return true;
    }

    @Override
    public boolean changeEmailcheck(String email, String code, String pwd) {
        if (TextUtils.isEmpty(email)) {
            getView().showTipDialog(getContext().getString(R.string.cloudLink_user_inputemail));
            return false;
        } else if (!UIUtil.isValidEmail(email)) {
            getView().showTipDialog(getContext().getString(R.string.cloudLink_email_input_err));
            return false;
        } else if (TextUtils.isEmpty(code)) {
            getView().showTipDialog(getContext().getString(R.string.cloudLink_email_code_input));
            return false;
        } else if (code.length() != 6) {
            getView().showTipDialog(getContext().getString(R.string.cloudLink_code_err));
            return false;
        } else if (TextUtils.isEmpty(pwd)) {
            getView().showTipDialog(getContext().getString(R.string.cloudLink_user_inputpwd));
            return false;
        }
        return true;
    }

    @Override
    public void handlerReceive(String msg, Object obj) {
        switch (msg) {
            case "com.talnolin.cloundlink.login.sendveritycode":
                String[] strings = ((String) obj).split("-");
                switch (Integer.valueOf(strings[0])) {
                    case 0:
                        LogUtil.d("end email code success");
                        // Only code 0 reaches the success callback; every other code ends in a
                        // dialog or a toast.
                        getView().getEmailCodeSuccess();
                        break;
                    case 33554441:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_loginTimeOut));
                        break;
                    case 33554445:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_err_445));
                        break;
                    case 33554452:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_err_452));
                        break;

                    case 33554500:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_err_4500));
                        break;
                    case 33554449:
                        // These two codes show a toast instead of a dialog and then force logout
                        // and app exit through ipLockedOutLogin.
                        getView().showToast(R.string.cloudLink_login_err_449);
                        ipLockedOutLogin();
                        break;
                    case 33554474:
                        getView().showToast(R.string.cloudLink_ip_locked);
                        ipLockedOutLogin();
                        break;
                    case 33554470:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_contacts_networkError));
                        break;
                    default:
                        // Any unmatched code shows the get-code error text when the network is
                        // connected and a different text otherwise.
                        getView().showTipDialog(getContext().getString(NetworkUtils.isConnected() ? R.string.cloudLink_get_emailcode_err : R.string.cloudLink_no_stream_duration_time));
                        break;
                }
                break;
            // Shares several codes with the send branch, but 33554445 shows a different string
            // resource here, and some codes are matched only in this branch.
            case "com.talnolin.cloundlink.login.modifyemail":
                String[] str = ((String) obj).split("-");
                switch (Integer.valueOf(str[0])) {
                    case 0:
                        LogUtil.d("modify email address success");
                        // The view is told of success first, then a success toast is shown.
                        getView().settingEmailSuccess();
                        getView().showToast(R.string.cloudLink_setting_email_scuess);
                        break;
                    case 33554441:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_loginTimeOut));
                        break;
                    case 33554445:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_err_4445));
                        break;
                    case 33554452:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_err_452));
                        break;
                    case 33554466:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_pwd_22));
                        break;
                    case 33554504:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_code_err));
                        break;
                    case 33554503:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_err_503));
                        break;

                    case 33554449:
                        getView().showToast(R.string.cloudLink_login_err_449);
                        ipLockedOutLogin();
                        break;

                    case 33554474:
                        getView().showToast(R.string.cloudLink_ip_locked);
                        ipLockedOutLogin();
                        break;
                    case 33554470:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_contacts_networkError));
                        break;
                    default:
                        getView().showTipDialog(getContext().getString(NetworkUtils.isConnected() ? R.string.cloudLink_setting_email_err : R.string.cloudLink_no_stream_duration_time));
                        break;
                }
                break;
            default:
                break;
        }
    }
    /**
     * The ip_locked_call_end flag is written before logout, so it stays set even when logout
     * returns nonzero; in that case nothing else is cleared and the app keeps running.
     */
    private void ipLockedOutLogin() {
        dismissLoading();
        EncryptedSPTool.putBoolean("ip_locked_call_end",true);
        if (LoginMangerV2.getInstance().logout(false) == 0) {
            // Removes the entry keyed by the saved LOGIN_ACCOUNT value, not LOGIN_ACCOUNT itself,
            // which this method leaves in place.
            EncryptedSPTool.remove(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT));
            EncryptedSPTool.remove("isVmr");
            EncryptedSPTool.remove("vmr_acceddnumber");
            EncryptedSPTool.remove("vmr_conf_id");
            EncryptedSPTool.remove("is_vmr_2.0_id");
            EncryptedSPTool.remove("meeting_chairman");
            EncryptedSPTool.remove("feedback_update_3");
            // Exit happens only after logout returned 0 and the session keys above were removed.
            AppUtil.safeExitApp(-1);
        }
    }

}
