/*
 * Carries the verification code and the new password for a reset. Both are write-only, stored by
 * setters as given.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Password reset request.
 */
public class TsdkLoginResetPasswordParam {
    /**
     * Verification code.
     */
    private String code;

    /**
     * New password.
     */
    private String password;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
