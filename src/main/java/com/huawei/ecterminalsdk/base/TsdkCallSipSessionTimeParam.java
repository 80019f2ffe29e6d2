/*
 * Holds three int settings for SIP session timing. The values come either from the no-argument
 * constructor's defaults or from explicit arguments, and are read or changed through plain
 * accessors.
 */
package com.huawei.ecterminalsdk.base;

/**
 * SIP会话定时参数
 */
public class TsdkCallSipSessionTimeParam {
    private int enableSessionTime;

    private int keepAlive;

    private int sessionTime;

    // defaults: session timer disabled, keep-alive 45, session time 300
    public TsdkCallSipSessionTimeParam() {
        this(0, 45, 300);
    }

    /**
     * Stores the arguments as given with no range checks; all three are ints in the order enable
     * flag, keep-alive, session time, so swapped arguments still compile.
     */
    public TsdkCallSipSessionTimeParam(int enableSessionTime, int keepAlive, int sessionTime) {
        this.enableSessionTime = enableSessionTime;
        this.keepAlive = keepAlive;
        this.sessionTime = sessionTime;
    }

    public int getEnableSessionTime() {
        return enableSessionTime;
    }

    public void setEnableSessionTime(int enableSessionTime) {
        this.enableSessionTime = enableSessionTime;
    }

    public int getKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(int keepAlive) {
        this.keepAlive = keepAlive;
    }

    public int getSessionTime() {
        return sessionTime;
    }

    public void setSessionTime(int sessionTime) {
        this.sessionTime = sessionTime;
    }

    /**
     * Prints all three values as plain numbers with no units.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TsdkCallSipSessionTimeParam{");
        sb.append("enableSessionTime=").append(enableSessionTime);
        sb.append(", keepAlive=").append(keepAlive);
        sb.append(", sessionTime=").append(sessionTime);
        sb.append('}');
        return sb.toString();
    }
}
