package com.huawei.ecterminalsdk.base;

/**
 * Common head of an event payload: the event id and its description.
 */
public class TsdkNotifyBase {
    /**
     * Event id, the same id the event arrives with.
     */
    private int notify;

    /**
     * Event description.
     */
    private String description;

    public int getNotify() {
        return notify;
    }

    public String getDescription() {
        return description;
    }
}
