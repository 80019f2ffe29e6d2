/*
 * Holds a single integer capability value, zero until set.
 */
package com.huawei.ecterminalsdk.base;

/**
 * General capability information.
 *
 */
public class TsdkGeneralCapInfo {
    /**
     * Capability of retrieving the login password.
     */
    private int capRetrievePwd;

    public int getCapRetrievePwd() {
        return capRetrievePwd;
    }

    public void setCapRetrievePwd(int capRetrievePwd) {
        this.capRetrievePwd = capRetrievePwd;
    }

    @Override
    public String toString() {
        // Wraps the number in quotes even though it is an int, so a value of 1 prints as
        // capRetrievePwd='1'.
        return "TsdkGeneralCapInfo{" + "capRetrievePwd='" + capRetrievePwd + '\'' + '}';
    }
}
