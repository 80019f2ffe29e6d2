package com.huawei.ecterminalsdk.base;

/**
 * One stream of an SVC watch.
 */
public class TsdkWatchList {
    /**
     * Attendee shown.
     */
    private int userId;

    /**
     * Label of the stream.
     */
    private int lableId;

    /**
     * 1 when the stream carries no video.
     */
    private int isNoStream;

    public int getUserId() {
        return userId;
    }

    public int getLableId() {
        return lableId;
    }

    public int getIsNoStream() {
        return isNoStream;
    }
}
