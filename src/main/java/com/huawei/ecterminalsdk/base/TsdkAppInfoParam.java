/*
 * Plain holder of four int flags handed to initialisation. Three of them have a getter and a
 * setter, while isCloseSecurityChannel can only be set. toString prints all four values as they
 * are, with no filtering.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Application information passed to init. Each support flag must be 1 for its manager to be
 * created.
 */
public class TsdkAppInfoParam {
    /**
     * Because these are ints, a flag that is never set stays 0, so a manager whose flag is left
     * untouched is not created.
     */
    private int supportAudioAndVideoCall;
    private int supportAudioAndVideoConf;
    private int supportLdapFrontstage;
    private int isCloseSecurityChannel;

    public int getSupportAudioAndVideoCall() {
        return supportAudioAndVideoCall;
    }

    public void setSupportAudioAndVideoCall(int supportAudioAndVideoCall) {
        this.supportAudioAndVideoCall = supportAudioAndVideoCall;
    }

    public int getSupportAudioAndVideoConf() {
        return supportAudioAndVideoConf;
    }

    public void setSupportAudioAndVideoConf(int supportAudioAndVideoConf) {
        this.supportAudioAndVideoConf = supportAudioAndVideoConf;
    }

    public int getSupportLdapFrontstage() {
        return supportLdapFrontstage;
    }

    public void setSupportLdapFrontstage(int supportLdapFrontstage) {
        this.supportLdapFrontstage = supportLdapFrontstage;
    }

    /**
     * No getter pairs with this setter, so the value is only visible through toString.
     */
    public void setIsCloseSecurityChannel(int isCloseSecurityChannel) {
        this.isCloseSecurityChannel = isCloseSecurityChannel;
    }

    @Override
    public String toString() {
        return "TsdkAppInfoParam{supportAudioAndVideoCall=" + supportAudioAndVideoCall
                + ", supportAudioAndVideoConf=" + supportAudioAndVideoConf
                + ", supportLdapFrontstage=" + supportLdapFrontstage
                + ", isCloseSecurityChannel=" + isCloseSecurityChannel
                + '}';
    }
}
