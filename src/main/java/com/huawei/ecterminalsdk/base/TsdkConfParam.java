/*
 * Access code and password of a pushed conference, read through getters only.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Conference to join, pushed by the server after login.
 */
public class TsdkConfParam {
    private String accessCode;
    private String confPwd;

    public String getAccessCode() {
        return accessCode;
    }

    public String getConfPwd() {
        return confPwd;
    }

    /**
     * Leaves confPwd out entirely and prints accessCode only after the log filter.
     */
    @Override
    public String toString() {
        return "TsdkConfParam{accessCode=" + TsdkLogHelper.sensitiveInfoFilter(accessCode).get()
                + '}';
    }
}
