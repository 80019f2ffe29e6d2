/*
 * Holds the current speakers as a count plus a list of TsdkConfSpeaker entries.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

/**
 * The attendees speaking now.
 */
public class TsdkConfSpeakerInfo {
    /**
     * Kept apart from speakers; nothing here checks that it equals the list's size.
     */
    private int speakerNum;
    private List<TsdkConfSpeaker> speakers;

    public int getSpeakerNum() {
        return speakerNum;
    }

    public List<TsdkConfSpeaker> getSpeakers() {
        return speakers;
    }

    @Override
    public String toString() {
        return "TsdkConfSpeakerInfo{speakerNum=" + speakerNum
                + ", speakers=" + TsdkLogHelper.listMakeUp(speakers)
                + '}';
    }
}
