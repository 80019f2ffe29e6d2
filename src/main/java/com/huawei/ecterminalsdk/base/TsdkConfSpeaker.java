/*
 * Pairs an attendee's base record with its speaking volume; both are read-only from here.
 */
package com.huawei.ecterminalsdk.base;

/**
 * One speaking attendee and its volume.
 */
public class TsdkConfSpeaker {
    private TsdkAttendeeBaseInfo baseInfo;
    private int speakingVolume;

    public TsdkAttendeeBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public int getSpeakingVolume() {
        return speakingVolume;
    }

    /**
     * baseInfo prints through its own toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "TsdkConfSpeaker{baseInfo=" + baseInfo
                + ", speakingVolume=" + speakingVolume
                + '}';
    }
}
