/*
 * Sends login, logout and account requests through one shared instance: password change, password
 * rule query, forgotten and reset password, verification codes and email change. Every method
 * follows the same pipeline. It checks the argument for null, wraps it in a request object,
 * serializes that with the Gson instance from AdaptJsonInterface and hands the string to
 * callJniCMD. It then parses the returned string as a TsdkCommonResponse and returns its result
 * code. A non-zero code is logged as an error but still returned unchanged, and this class keeps
 * no state between calls apart from the singleton and its jsonIf reference.
 */
package com.huawei.ecterminalsdk.models.login;

import com.huawei.ecterminalsdk.SecurityExtra;
import com.huawei.ecterminalsdk.TsdkCommonResponse;
import com.huawei.ecterminalsdk.base.TsdkChangePassword;
import com.huawei.ecterminalsdk.base.TsdkForgetPassword;
import com.huawei.ecterminalsdk.base.TsdkGetPasswordRule;
import com.huawei.ecterminalsdk.base.TsdkLogin;
import com.huawei.ecterminalsdk.base.TsdkLoginChangePasswordParam;
import com.huawei.ecterminalsdk.base.TsdkLoginErrId;
import com.huawei.ecterminalsdk.base.TsdkLoginForgetPasswordParam;
import com.huawei.ecterminalsdk.base.TsdkLoginGetPasswordRuleParam;
import com.huawei.ecterminalsdk.base.TsdkLoginModifyEmailParam;
import com.huawei.ecterminalsdk.base.TsdkLoginParam;
import com.huawei.ecterminalsdk.base.TsdkLoginResetPasswordParam;
import com.huawei.ecterminalsdk.base.TsdkLogout;
import com.huawei.ecterminalsdk.base.TsdkModifyEmailAddress;
import com.huawei.ecterminalsdk.base.TsdkResetPassword;
import com.huawei.ecterminalsdk.base.TsdkSendVerificationCode;
import com.huawei.ecterminalsdk.base.TsdkVerificationCode;
import com.huawei.ecterminalsdk.models.AdaptJsonInterface;
import com.huawei.ecterminalsdk.models.common.util.TsdkLogUtil;

/**
 * @brief 登录登出管理类
 */
public class TsdkLoginManager {
    /**
     * Lazily created by getObject; that synchronized getter is the only place it is assigned, so
     * all callers share one instance.
     */
    private static TsdkLoginManager object;
    private static final String TAG = TsdkLoginManager.class.getSimpleName();
    /**
     * Obtained once per instance from AdaptJsonInterface.getIns(); every method uses it both for
     * its Gson serializer and for the service that runs the JSON command.
     */
    private AdaptJsonInterface jsonIf = AdaptJsonInterface.getIns();

    /**
     * @brief 获取登录管理实体
     */
    public synchronized static TsdkLoginManager getObject() {
        // Created on the first request only; because the method is synchronized, two threads
        // calling at once cannot both see null and build separate managers.
        if (object == null) {
            object = new TsdkLoginManager();
        }
        return object;
    }

    /**
     * @brief 登录请求
     *
     * @param loginParam 登录参数
     * @see TsdkLoginParam
     */
    @SecurityExtra
    public int login(TsdkLoginParam loginParam) {
        // A null parameter is rejected before any request is built, returning the index of
        // TSDK_E_LOGIN_ERR_PARAM_ERROR, whereas the other argument checks in this class return -1,
        // so callers testing for a single failure value must handle both.
        if (loginParam == null) {
            TsdkLogUtil.eLog(TAG, "API-login,loginParam is null");
            return TsdkLoginErrId.TSDK_E_LOGIN_ERR_PARAM_ERROR.getIndex();
        }

        // The parameter is wrapped in a TsdkLogin request object, and it is this wrapper, not
        // loginParam itself, that Gson serializes into the command string.
        TsdkLogin tsdkLogin = new TsdkLogin(loginParam);
        String loginStr = jsonIf.getIfGson().toJson(tsdkLogin);

        TsdkLogUtil.iLog(TAG, "API-login(TsdkLoginParam):" + loginParam.toString());

        // The call returns the reply as a string, which is parsed straight away as a
        // TsdkCommonResponse to read the result code.
        String resultInfo = jsonIf.getIfService().callJniCMD(loginStr);
        TsdkCommonResponse loginRes = jsonIf.getIfGson().fromJson(resultInfo,TsdkCommonResponse.class);
        // Zero means success; any other code is only logged, not thrown or translated, and the
        // same value is returned below.
        if (0 != loginRes.getResult())
        {
            TsdkLogUtil.eLog(TAG, "API-login failed,result:" + loginRes.getResult());
        }

        return loginRes.getResult();
    }

    /**
     * @fn int logout()
     * @brief 登出
     */
    @SecurityExtra
    public int logout() {
        // Logout takes no input, so an empty TsdkLogout request is serialized directly and no null
        // check applies.
        TsdkLogout logout = new TsdkLogout();

        String logoutStr = jsonIf.getIfGson().toJson(logout);

        TsdkLogUtil.iLog(TAG, "API-logout");

        String resultInfo = jsonIf.getIfService().callJniCMD(logoutStr);
        TsdkCommonResponse logoutRes = jsonIf.getIfGson().fromJson(resultInfo,TsdkCommonResponse.class);
        if (0 != logoutRes.getResult())
        {
            TsdkLogUtil.eLog(TAG, "API-logout failed,result:" + logoutRes.getResult());
        }
        return logoutRes.getResult();
    }

    /**
     * @fn int changePassword(TsdkLoginChangePasswordParam changePasswordParam)
     * @brief 修改密码
     *
     * @param changePasswordParam 登入修改密码参數
     * @see TsdkLoginChangePasswordParam
     */
    @SecurityExtra
    public int changePassword(TsdkLoginChangePasswordParam changePasswordParam) {
        // Null input returns the literal -1 without calling the service, unlike login, which
        // returns a TsdkLoginErrId index.
        if (changePasswordParam == null) {
            TsdkLogUtil.eLog(TAG, "API-changePasswordParam is null");
            return -1;
        }

        TsdkChangePassword changePassword = new TsdkChangePassword(changePasswordParam);

        String changePasswordStr = jsonIf.getIfGson().toJson(changePassword);

        TsdkLogUtil.iLog(TAG, "API-changePassword(TsdkLoginChangePasswordParam)");

        String resultInfo = jsonIf.getIfService().callJniCMD(changePasswordStr);
        TsdkCommonResponse changePasswordRes = jsonIf.getIfGson().fromJson(resultInfo,TsdkCommonResponse.class);
        if (0 != changePasswordRes.getResult())
        {
            TsdkLogUtil.eLog(TAG, "API-changePassword failed,result:" + changePasswordRes.getResult());
        }
        return changePasswordRes.getResult();
    }

    /**
     * @fn int getPasswordRule(TsdkLoginGetPasswordRuleParam getPasswordRuleParam)
     * @brief 获取密码规则
     * @param getPasswordRuleParam 密码规则信息
     *
     * @see TsdkLoginGetPasswordRuleParam
     */
    @SecurityExtra
    public int getPasswordRule(TsdkLoginGetPasswordRuleParam getPasswordRuleParam) {
        // The method returns only the call's int result code, so nothing beyond success or failure
        // comes back through this return value.
        if (getPasswordRuleParam == null) {
            TsdkLogUtil.eLog(TAG, "API-getPasswordRuleParam is null");
            return -1;
        }

        TsdkGetPasswordRule getPasswordRule = new TsdkGetPasswordRule(getPasswordRuleParam);

        String getPasswordRuleStr = jsonIf.getIfGson().toJson(getPasswordRule);

        TsdkLogUtil.iLog(TAG, "API-getPasswordRule(TsdkLoginGetPasswordRuleParam)");

        String resultInfo = jsonIf.getIfService().callJniCMD(getPasswordRuleStr);
        TsdkCommonResponse getPasswordRuleRes = jsonIf.getIfGson().fromJson(resultInfo,TsdkCommonResponse.class);
        if (0 != getPasswordRuleRes.getResult())
        {
            TsdkLogUtil.eLog(TAG, "API-getPasswordRule failed,result:" + getPasswordRuleRes.getResult());
        }
        return getPasswordRuleRes.getResult();
    }

    /**
     * @fn int forgetPassword(TsdkLoginForgetPasswordParam forgetPasswordParam)
     * @brief 忘记密码
     * @param forgetPasswordParam 忘记密码参数
     * @see TsdkLoginForgetPasswordParam
     */
    @SecurityExtra
    public int forgetPassword(TsdkLoginForgetPasswordParam forgetPasswordParam) {
        if (forgetPasswordParam == null) {
            TsdkLogUtil.eLog(TAG, "API-forgetPasswordParam is null");
            return -1;
        }

        TsdkForgetPassword  forgetPassword = new TsdkForgetPassword(forgetPasswordParam);

        String forgetPasswordStr = jsonIf.getIfGson().toJson(forgetPassword);

        TsdkLogUtil.iLog(TAG, "API-forgetPassword(TsdkLoginForgetPasswordParam)");

        String resultInfo = jsonIf.getIfService().callJniCMD(forgetPasswordStr);
        TsdkCommonResponse forgetPasswordRes = jsonIf.getIfGson().fromJson(resultInfo,TsdkCommonResponse.class);
        if (0 != forgetPasswordRes.getResult())
        {
            TsdkLogUtil.eLog(TAG, "API-forgetPassword failed,result:" + forgetPasswordRes.getResult());
        }
        return forgetPasswordRes.getResult();
    }

    /**
     * Wraps the raw code string in a TsdkVerificationCode request; only null is rejected, so an
     * empty string is still sent and the returned result code decides the outcome.
     */
    @SecurityExtra
    public int verificationCode(String code) {
        if (code == null) {
            TsdkLogUtil.eLog(TAG, "API-verificationCode is null");
            return -1;
        }
        TsdkVerificationCode tsdkVerificationCode = new TsdkVerificationCode(code);

        String tsdkVerificationCodeStr = jsonIf.getIfGson().toJson(tsdkVerificationCode);

        TsdkLogUtil.iLog(TAG, "API-verificationCode(code)");

        String resultInfo = jsonIf.getIfService().callJniCMD(tsdkVerificationCodeStr);
        TsdkCommonResponse tsdkVerificationCodeRes = jsonIf.getIfGson().fromJson(resultInfo,TsdkCommonResponse.class);
        if (0 != tsdkVerificationCodeRes.getResult())
        {
            TsdkLogUtil.eLog(TAG, "API-verificationCode failed,result:" + tsdkVerificationCodeRes.getResult());
        }
        return tsdkVerificationCodeRes.getResult();
    }

    /**
     * Same null check, wrap, serialize and call sequence as the other methods, with a
     * TsdkResetPassword wrapper; the log line names only the method, not the parameter's contents.
     */
    @SecurityExtra
    public int resetPassword(TsdkLoginResetPasswordParam resetPasswordParam) {
        if (resetPasswordParam == null) {
            TsdkLogUtil.eLog(TAG, "API-resetPassword is null");
            return -1;
        }

        TsdkResetPassword tsdkResetPassword = new TsdkResetPassword(resetPasswordParam);

        String tsdkResetPasswordStr = jsonIf.getIfGson().toJson(tsdkResetPassword);

        TsdkLogUtil.iLog(TAG, "API-resetPassword(TsdkLoginResetPasswordParam)");

        String resultInfo = jsonIf.getIfService().callJniCMD(tsdkResetPasswordStr);
        TsdkCommonResponse tsdkResetPasswordRes = jsonIf.getIfGson().fromJson(resultInfo,TsdkCommonResponse.class);
        if (0 != tsdkResetPasswordRes.getResult())
        {
            TsdkLogUtil.eLog(TAG, "API-resetPassword failed,result:" + tsdkResetPasswordRes.getResult());
        }
        return tsdkResetPasswordRes.getResult();
    }

    /**
     * Both values go into a TsdkSendVerificationCode request; isChinses is forwarded as the given
     * int without any range check, and only emailAddress is tested for null.
     */
    @SecurityExtra
    public int sendVerificationCode(String emailAddress, int isChinses) {
        if (emailAddress == null) {
            TsdkLogUtil.eLog(TAG, "API-sendVerificationCode is null");
            return -1;
        }

        TsdkSendVerificationCode tsdkSendVerificationCode = new TsdkSendVerificationCode(emailAddress, isChinses);
        String tsdkSendVerificationCodeStr = jsonIf.getIfGson().toJson(tsdkSendVerificationCode);
        TsdkLogUtil.iLog(TAG, "API-sendVerificationCode(emailAddress, isChinses)");
        String resultInfo = jsonIf.getIfService().callJniCMD(tsdkSendVerificationCodeStr);
        TsdkCommonResponse tsdkSendVerificationCodeRes = jsonIf.getIfGson().fromJson(resultInfo,TsdkCommonResponse.class);
        if (0 != tsdkSendVerificationCodeRes.getResult())
        {
            TsdkLogUtil.eLog(TAG, "API-sendVerificationCode failed,result:" + tsdkSendVerificationCodeRes.getResult());
        }
        return tsdkSendVerificationCodeRes.getResult();
    }

    /**
     * Null modifyEmailParam returns -1; otherwise the TsdkModifyEmailAddress wrapper is serialized
     * and its result code returned, with non-zero codes logged.
     */
    @SecurityExtra
    public int modifyEmailAddress(TsdkLoginModifyEmailParam modifyEmailParam) {
        if (modifyEmailParam == null) {
            TsdkLogUtil.eLog(TAG, "API-modifyEmailAddress is null");
            return -1;
        }

        TsdkModifyEmailAddress tsdkModifyEmailAddress = new TsdkModifyEmailAddress(modifyEmailParam);

        String tsdkModifyEmailAddressStr = jsonIf.getIfGson().toJson(tsdkModifyEmailAddress);

        TsdkLogUtil.iLog(TAG, "API-modifyEmailAddress(TsdkLoginModifyEmailParam)");

        String resultInfo = jsonIf.getIfService().callJniCMD(tsdkModifyEmailAddressStr);
        TsdkCommonResponse tsdkModifyEmailAddressRes = jsonIf.getIfGson().fromJson(resultInfo,TsdkCommonResponse.class);
        if (0 != tsdkModifyEmailAddressRes.getResult())
        {
            TsdkLogUtil.eLog(TAG, "API-modifyEmailAddress failed,result:" + tsdkModifyEmailAddressRes.getResult());
        }
        return tsdkModifyEmailAddressRes.getResult();
    }
}
