package com.huawei.ecterminalsdk.base;

/**
 * Details of a conference join result.
 */
public class TsdkJoinConfIndInfo {
    /**
     * Call carrying the conference.
     */
    private int callId;

    /**
     * Conference id.
     */
    private String confId;

    /**
     * Conference environment type.
     */
    private int confEnvType;

    /**
     * Conference media type.
     */
    private int confMediaType;

    /**
     * 1 for an HD conference.
     */
    private int isHdConf;

    /**
     * 1 when this join is a rejoin.
     */
    private int isRejoinConf;

    public int getCallId() {
        return callId;
    }

    public String getConfId() {
        return confId;
    }

    public int getConfEnvType() {
        return confEnvType;
    }

    public int getConfMediaType() {
        return confMediaType;
    }

    public int getIsHdConf() {
        return isHdConf;
    }

    public int getIsRejoinConf() {
        return isRejoinConf;
    }
}
