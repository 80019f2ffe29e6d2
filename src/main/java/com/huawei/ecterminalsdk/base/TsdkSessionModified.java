package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

/**
 * Media session of a call after a change.
 */
public class TsdkSessionModified {
    /**
     * Video send mode, see TsdkMediaSendMode.
     */
    private int videoSendMode;

    /**
     * 1 for an SVC call.
     */
    private int isSvcCall;

    /**
     * SVC type.
     */
    private int svcType;

    /**
     * Bandwidth in kbit/s.
     */
    private int bandWidth;

    /**
     * First and last SVC label.
     */
    private ArrayList<TsdkLableSsrcData> svcLableSsrc;

    public int getVideoSendMode() {
        return videoSendMode;
    }

    public int getIsSvcCall() {
        return isSvcCall;
    }

    public int getSvcType() {
        return svcType;
    }

    public int getBandWidth() {
        return bandWidth;
    }

    public ArrayList<TsdkLableSsrcData> getSvcLableSsrc() {
        return svcLableSsrc;
    }
}
