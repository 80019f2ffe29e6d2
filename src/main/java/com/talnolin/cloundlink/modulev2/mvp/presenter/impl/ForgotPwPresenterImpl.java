/*
 * Handles a forgot-password flow through the terminal SDK. forgetPwd sets up the SDK connection
 * from saved server settings and asks for a reset using a user name and email. verifyCode then
 * submits the code the user received. Both methods only start a request and report an immediate
 * non-zero return as a failure. The actual results arrive later in handlerReceive as code-text
 * strings under two broadcast actions. The two result switches share most codes and messages, but
 * they differ in the success callback, in a few codes and in the fallback.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkLoginForgetPasswordParam;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.bean.ServiceSettingBeanV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.ForgotPwContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.utils.NetworkUtils;
import com.talnolin.cloundlink.modulev2.utils.languageutil.MultiLanguages;
import com.talnolin.cloundlink.service.ServiceManger;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LocalIpUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;

import java.util.Locale;

public class ForgotPwPresenterImpl extends BasePresenterV2<ForgotPwContract.View> implements ForgotPwContract.Presenter {

    private static final String TAG = ForgotPwPresenterImpl.class.getSimpleName();

    /**
     * A zero return leaves the result to the veritycode broadcast. When TsdkManager has no
     * instance, nothing is sent and nothing is reported.
     */
    @Override
    public void verifyCode(String varifyCode) {
        if (TsdkManager.getInstance() != null) {
            int result = TsdkManager.getInstance().getLoginManager().verificationCode(varifyCode);
            LogUtil.logTagged(TAG, "tsdkLoginForgetPasswordParam request result:" + result);
            if (result != 0) {
                getView().verifyCodeFail();
            }
        }
    }

    @Override
    public void forgetPwd(String userName, String toEmail, boolean showLoading) {
        // The server address, port and TLS value come from EncryptedSPTool storage. An empty
        // address or a port of -1 counts as missing and ends with a toast before the email is
        // checked.
        String address = EncryptedSPTool.getString(getContext(), "login_server_address");
        int port = EncryptedSPTool.getInt(getContext(), "login_server_port");

        int low_delay = EncryptedSPTool.getInt(getContext(), "upd_tls");
        if (TextUtils.isEmpty(address) || port == -1) {
            getView().showToast(R.string.cloudLink_inputAddressInfoNull);
        } else {
            // The email is validated only after the server settings exist. An invalid address
            // returns before any loading indicator is shown or any SDK setup runs.
            boolean isValidEmail = UIUtil.isValidEmail(toEmail);
            if (!isValidEmail) {
                getView().showToast(R.string.cloudLink_email_input_err);
                return;
            }
            if (showLoading) {
                getView().showLoading();
            }
            App.isLogout = 0;
            // send security parameter to TSDK
            ServiceManger.getServiceMgr().securityParam(
                    ServiceSettingBeanV2.getInstance().getRtpMode(),
                    ServiceSettingBeanV2.getInstance().getBfpTransportMode());

            // The value stored under upd_tls is passed as the tls argument. The port is sent as a
            // string, so 443 becomes "443".
            int tls = low_delay;
            String addr = EncryptedSPTool.getString(getContext(), "login_server_address");
            ServiceManger.getServiceMgr().networkParam("" + port, addr, tls);
            // The proxy switch state is always read, but local IP setup with it runs only when an
            // SDK instance exists.
            boolean isProxyEnabled = EncryptedSPTool.getBoolean("login_server_proxy_switch_state");
            if (TsdkManager.getInstance() != null) {
                LocalIpUtil.init(isProxyEnabled);
            }
            TsdkLoginForgetPasswordParam tsdkLoginForgetPasswordParam = new TsdkLoginForgetPasswordParam();
            tsdkLoginForgetPasswordParam.setUserName(userName);
            tsdkLoginForgetPasswordParam.setEmail(toEmail);

            // Only an exact match with Locale.CHINA (zh_CN) sets isChinese to 1. zh_TW, plain zh
            // and every other locale send 0.
            Locale locale = MultiLanguages.getAppLanguage();
            if (Locale.CHINA.equals(locale)) {
                tsdkLoginForgetPasswordParam.setIsChinese(1);
                LogUtil.logTagged(TAG, "SP language read: zh");
            } else {
                tsdkLoginForgetPasswordParam.setIsChinese(0);
                LogUtil.logTagged(TAG, "SP language read: en");
            }
            LogUtil.logTagged(TAG, "tsdkLoginForgetPasswordParam:" + tsdkLoginForgetPasswordParam.toString());
            // A non-zero return is reported at once through forgetPwdFail. Zero leaves the outcome
            // to the forgotpwd broadcast.
            if (TsdkManager.getInstance() != null) {
                int result = TsdkManager.getInstance().getLoginManager().forgetPassword(tsdkLoginForgetPasswordParam);
                LogUtil.logTagged(TAG, "tsdkLoginForgetPasswordParam request result:" + result);
                if (result != 0) {
                    getView().forgetPwdFail();
                }
            }
        }
    }

    @Override
    public void handlerReceive(String broadcastName, Object obj) {
        // Every action, including unknown ones, has its payload cast to String before the switch.
        String obj_ = (String) obj;
        LogUtil.logTagged(TAG, "broadcastName:" + broadcastName + "obj:" + obj_);
        String value;
        switch (broadcastName) {
            case "com.talnolin.cloundlink.login.forgotpwd":
                // Only the text before the first dash is parsed, so "33554452-detail" yields
                // 33554452 and the rest is ignored.
                value = obj_.split("-")[0];
                switch (Integer.valueOf(value)) {
                    case 0:
                        getView().forgetPwdSuccess();
                        break;
                    //登录超时
                    case 33554441:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_loginTimeOut));
                        break;
                    case 33554445:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_err_445));
                        break;
                    case 33554449:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_err_449));
                        break;
                    case 33554452:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_err_452));
                        break;
                    case 33554470:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_contacts_networkError));
                        break;
                    //网络被锁定
                    case 33554474:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_ip_locked));
                        break;
                    // 33554500 also appears in the verify switch, while 33554501 and 33554502
                    // appear only here.
                    case 33554500:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_err_500));
                        break;
                    case 33554501:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_err_501));
                        break;
                    case 33554502:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_err_502));
                        break;
                    // Any code not listed shows the email-code error when a connection is
                    // reported, and a different string otherwise.
                    default:
                        getView().showTipDialog(getContext().getString(NetworkUtils.isConnected() ?
                                R.string.cloudLink_get_emailcode_err : R.string.cloudLink_no_stream_duration_time));
                        break;
                }
                break;
            // This is the result of verifyCode, parsed the same way as the forgotpwd payload.
            case "com.talnolin.cloundlink.login.veritycode":
                value = obj_.split("-")[0];
                switch (Integer.valueOf(value)) {
                    case 0:
                        getView().verifyCodeSuccess();
                        break;
                    //登录超时
                    case 33554441:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_loginTimeOut));
                        break;
                    case 33554445:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_err_445));
                        break;
                    case 33554449:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_err_449));
                        break;
                    case 33554452:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_err_452));
                        break;
                    case 33554470:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_contacts_networkError));
                        break;
                    //网络被锁定
                    case 33554474:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_ip_locked));
                        break;
                    case 33554500:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_err_500));
                        break;
                    // 33554503 appears only in this switch. 33554504 and every code not listed end
                    // in verifyCodeFail with no tip dialog.
                    case 33554503:
                        getView().showTipDialog(getContext().getString(R.string.cloudLink_login_err_503));
                        break;
                    case 33554504:
                        getView().verifyCodeFail();
                        break;
                    default:
                        getView().verifyCodeFail();
                        break;
                }
                break;
            // Other actions are ignored after logging.
            default:
                break;
        }
    }
}
