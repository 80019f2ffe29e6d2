package com.huawei.ecterminalsdk.base;

/**
 * One attendee to watch over SVC.
 */
public class TsdkWatchSvcAttendees {
    /**
     * Attendee.
     */
    private int userId;

    /**
     * Label the stream is sent on.
     */
    private int lableId;

    /**
     * Requested width.
     */
    private int width;

    /**
     * Requested height.
     */
    private int height;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setLableId(int lableId) {
        this.lableId = lableId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "TsdkWatchSvcAttendees{"
                + "userId=" + userId
                + ", lableId=" + lableId
                + ", width=" + width
                + ", height=" + height
                + '}';
    }
}
