/*
 * Carries the account and password for a password rule request. Both are write-only, through
 * setters that store the values as given.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Password rule request.
 */
public class TsdkLoginGetPasswordRuleParam {
    /**
     * Account.
     */
    private String userName;

    /**
     * Password.
     */
    private String password;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
