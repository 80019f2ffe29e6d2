/*
 * Runs a password-change screen. It checks the three password fields, sends the change to the
 * terminal SDK login manager, and turns the SDK's later result broadcasts into view updates.
 * changePassword only starts the request and reports an immediate failure. The outcome arrives
 * afterwards through handlerReceive as a string of the form code-text. changePassword does no
 * validation of its own: check does that, showing one tip and returning false on bad input. The
 * loading indicator that changePassword shows is closed by its failure paths, by a few result
 * codes and by unrecognised broadcasts.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.ecterminalsdk.base.TsdkLoginChangePasswordParam;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.PassWordRule;
import com.talnolin.cloundlink.modulev2.mvp.contract.FirstChangePwdContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.utils.NetworkUtils;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;

/**
 * All UI output goes through getView(), and all strings come from getContext(); both are inherited
 * from BasePresenterV2.
 */
public class FirstChangePwdPresenterImpl extends BasePresenterV2<FirstChangePwdContract.View> implements FirstChangePwdContract.Presenter {
    private static final String TAG = FirstChangePwdPresenterImpl.class.getSimpleName();

    @Override
    public void changePassword(String oldPwd, String newPwd) {
        // The loading indicator stays up after a zero return from the SDK. Only the failure
        // branches below dismiss it here; otherwise the outcome is left to handlerReceive.
        getView().showLoading(getContext().getString(R.string.cloudLink_modify_pwd_loading));
        TsdkLoginChangePasswordParam pwdParm = new TsdkLoginChangePasswordParam();
        pwdParm.setOldPassword(oldPwd);
        pwdParm.setNewPassword(newPwd);

        if (TsdkManager.getInstance() != null) {
            // A non-zero return is treated as a final rejection, so loading is dismissed and the
            // failure tip is shown at once. Zero means the result will come later as the
            // login.changepwd broadcast.
            int result = TsdkManager.getInstance().getLoginManager().changePassword(pwdParm);
            if (result != 0) {
                LogUtil.logTagged(TAG, "change password is failed, return " + result);
                getView().dismissLoading();
                getView().showTipDialog(getContext().getString(R.string.cloudLink_login_changePwdFail));
            }
        } else {
            getView().dismissLoading();
            getView().showTipDialog(getContext().getString(R.string.cloudLink_login_changePwdFail));
        }
    }

    @Override
    public void handlerReceive(String broadcastName, Object obj) {
        // Dispatches on the broadcast action. The payloads of the change-result and rule
        // broadcasts are strings of the form code-text.
        switch (broadcastName) {
            case "com.talnolin.cloundlink.login.changepwd":
                // A limit of 2 splits only at the first dash, so text containing dashes stays
                // whole: "33554457-a-b" gives code 33554457 and rule text "a-b".
                String[] cpStr = ((String) obj).split("-", 2);
                int cpValue = Integer.valueOf(cpStr[0]);
                String serverRule = cpStr[1];
                // Each code picks a tip string. Codes that also call changeAginPwd do so after
                // showing the tip. 33554459 and 33554461 share the same string.
                switch (cpValue) {
                    case 0:
                        getView().modifyPwdSuccess();
                        break;
                    // Only this code and 33554466 dismiss loading in this switch. They show the
                    // server-supplied rule text in a one-button dialog built by showDialog.
                    case 33554457:
                        getView().dismissLoading();
                        showDialog(getContext().getString(R.string.cloudLink_login_pwd_19), serverRule);
                        break;
                    case 33554456:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_pwd_18));
                        break;
                    case 33554458:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_pwd_1A));
                        getView().changeAginPwd();
                        break;
                    case 33554459:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_pwd_1B));
                        getView().changeAginPwd();
                        break;
                    case 33554460:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_pwd_1C));
                        break;
                    case 33554461:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_pwd_1B));
                        getView().changeAginPwd();
                        break;
                    case 33554462:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_pwd_1E));
                        break;
                    case 33554463:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_pwd_1F));
                        getView().changeAginPwd();
                        break;
                    case 33554464:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_pwd_20));
                        break;
                    case 33554466:
                        getView().dismissLoading();
                        showDialog(getContext().getString(R.string.cloudLink_login_pwd_22), serverRule);
                        break;
                    case 33554474:
                        getView().ipLockedOutLogin();
                        break;
                    case 33554467:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_pwd_23));
                        break;
                    case 33554485:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_pwd_35));
                        break;
                    case 33554497:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_pwd_41));
                        getView().changeAginPwd();
                        break;
                    case 33554469:
                        getView().certFailTip();
                        break;
                    // Any code not listed shows the generic change failure when NetworkUtils
                    // reports a connection, and a network-specific message otherwise.
                    default:
                        getView().showTipDialog(getContext().getString(NetworkUtils.isConnected() ?
                                R.string.cloudLink_login_changePwdFail : R.string.cloudLink_login_network_anomaly_change_pwd_fail));
                }
                break;
            // Only closes the activity; the payload is not read.
            case "com.talnolin.cloundlink.changepwdclose":
                getView().closeActivity();
                break;
            // For the rule broadcast, code 0 carries JSON text for PassWordRule, and any other
            // code falls back to fixed tip text.
            case "com.talnolin.cloundlink.login.rulepwd":
                String[] rpStr = ((String) obj).split("-", 2);
                int rpValue = Integer.valueOf(rpStr[0]);
                String rule = rpStr[1];
                if (rpValue == 0) {
                    // Gson returns null for empty JSON text, in which case no tip is set at all.
                    PassWordRule passWordRule = new Gson().fromJson(rule, PassWordRule.class);
                    if (passWordRule != null) {
                        // UIUtil.getPwdRule turns the parsed rule object into the display text
                        // passed to changePwdTips.
                        String rules = UIUtil.getPwdRule(getContext(), passWordRule);
                        getView().changePwdTips(rules);
                    }
                } else {
                    // Which fixed fallback tip is used depends on UIUtil.isService3().
                    if (UIUtil.isService3()) {
                        getView().changePwdTips(getContext().getString(R.string.cloudLink_login_hint_change_pwd3));
                    } else {
                        getView().changePwdTips(getContext().getString(R.string.cloudLink_login_changePwdTips2));
                    }
                }
                break;
            // Any other action only dismisses the loading indicator.
            default:
                getView().dismissLoading();
                break;
        }
    }

    @Override
    public boolean check(String nowPwd, String newPwd, String confirmPwd) {
        if (TextUtils.isEmpty(nowPwd)) {
            getView().showTipDialog(getContext().getString(R.string.cloudLink_mine_old_pwd_not_null));
            return false;
        }
        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            getView().showTipDialog(getContext().getString(R.string.cloudLink_mine_new_pwd_not_null));
            return false;
        }
        if (!newPwd.equals(confirmPwd)) {
            getView().showTipDialog(getContext().getString(R.string.cloudLink_login_pwdEqual));
            return false;
        }
        return true;
    }

    /**
     * Builds a dialog with a single confirm button that only dismisses it. The message comes from
     * pwdTip, which joins the title and the rule.
     */
    private void showDialog(String title, String rule) {
        CloudLinkDialog cloudLinkDialog = new CloudLinkDialog(getContext());
        cloudLinkDialog.setOnlyYes(true);
        cloudLinkDialog.setYes(getContext().getString(R.string.cloudLink_sure), null, () -> cloudLinkDialog.dismiss());
        cloudLinkDialog.setStr_message(pwdTip(title, rule), null);
        cloudLinkDialog.show();
    }

    /**
     * Joins the title, the first fixed fragment, the rule text and the second fixed fragment with
     * no separators added.
     */
    private String pwdTip(String pwd, String rule) {
        return pwd + getContext().getString(R.string.cloudLink_changepwd_tip1) + rule + getContext().getString(R.string.cloudLink_changepwd_tip2);
    }
}
