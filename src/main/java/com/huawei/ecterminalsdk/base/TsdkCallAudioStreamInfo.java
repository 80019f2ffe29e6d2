package com.huawei.ecterminalsdk.base;

/**
 * Audio stream state of a call.
 */
public class TsdkCallAudioStreamInfo {
    private int isSrtp;

    public int getIsSrtp() {
        return isSrtp;
    }
}
