package com.huawei.ecterminalsdk.base;

/**
 * Login success details.
 */
public class TsdkLoginSuccessInfo {
    /**
     * Server type logged in to.
     */
    private int loginServerType;

    /**
     * User type.
     */
    private String userType;

    /**
     * Days until the password expires.
     */
    private int passwordExpire;

    public int getLoginServerType() {
        return loginServerType;
    }

    public String getUserType() {
        return userType;
    }

    public int getPasswordExpire() {
        return passwordExpire;
    }
}
