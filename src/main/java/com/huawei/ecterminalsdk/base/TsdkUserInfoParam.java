/*
 * Read-only record of the logged-in user's name, department, terminal number and type, mobile
 * number and mail address.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Information on the logged-in user.
 */
public class TsdkUserInfoParam {
    /**
     * Display name.
     */
    private String userName;

    /**
     * Department.
     */
    private String accountOrgName;

    /**
     * Terminal number.
     */
    private String terminalMiddleuri;

    /**
     * Mobile number.
     */
    private String accountMobile;

    /**
     * Mail address.
     */
    private String accountEmail;

    /**
     * Terminal type.
     */
    private String terminalType;

    /**
     * No setter or constructor sets these fields, so on a new object every getter returns null.
     */
    public String getUserName() {
        return userName;
    }

    public String getAccountOrgName() {
        return accountOrgName;
    }

    public String getTerminalMiddleuri() {
        return terminalMiddleuri;
    }

    public String getAccountMobile() {
        // Mobile number and mail address are personal data, and this class defines no toString.
        // ConfIncomingInfo passes such values through TsdkLogHelper.sensitiveInfoFilter before
        // printing them.
        return accountMobile;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public String getTerminalType() {
        return terminalType;
    }
}
