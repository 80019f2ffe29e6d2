/*
 * Holds the SIP registration keepalive time that TsdkSetConfigParam places in its
 * sipRegKeepaliveTime slot. The constructor requires a value; getRegTimeout and setRegTimeout read
 * and write regKeepaliveTime, and toString masks it through TsdkLogHelper.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkSipRegTimeoutParam {
    private int regKeepaliveTime;
    public TsdkSipRegTimeoutParam(int timeout) {
        regKeepaliveTime = timeout;
    }
    public int getRegTimeout() {
        return regKeepaliveTime;
    }

    public void setRegTimeout(int regKeepaliveTime) {
        this.regKeepaliveTime = regKeepaliveTime;
    }

    @Override
    public String toString() {
        return "TsdkSipRegTimeoutParam{" + "regKeepaliveTime=" +
                TsdkLogHelper.sensitiveInfoFilter(regKeepaliveTime).get() + '}';
    }

}
