/*
 * Carries the new mail address, the verification code and the password for a mail change. All
 * three are set through setters only, with no getters and no checks on format or emptiness.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Mail address change request.
 */
public class TsdkLoginModifyEmailParam {
    /**
     * New mail address.
     */
    private String emailAddress;

    /**
     * Verification code.
     */
    private String code;

    /**
     * Password.
     */
    private String password;

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
