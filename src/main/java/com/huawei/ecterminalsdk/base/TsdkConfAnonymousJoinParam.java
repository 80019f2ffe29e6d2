package com.huawei.ecterminalsdk.base;

/**
 * Request to join a conference from a link, without an account. authType is a
 * TsdkConfAnonymousAuthType index.
 */
public class TsdkConfAnonymousJoinParam {
    private String serverAddr;
    private int authType;
    private String random;
    private int smcVersion;
    private String displayName;

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }

    /**
     * Keeps only the enum's index, the form the engine's JSON carries.
     */
    public void setAuthType(TsdkConfAnonymousAuthType authType) {
        this.authType = authType.getIndex();
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setSmcVersion(int smcVersion) {
        this.smcVersion = smcVersion;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        return "TsdkConfAnonymousJoinParam{serverAddr=" + TsdkLogHelper.sensitiveInfoFilter(serverAddr).get()
                + ", authType=" + authType
                + ", smcVersion=" + smcVersion
                + ", displayName=" + TsdkLogHelper.sensitiveInfoFilter(displayName).get()
                + '}';
    }
}
