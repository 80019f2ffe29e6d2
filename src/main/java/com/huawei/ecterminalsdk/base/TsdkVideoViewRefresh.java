package com.huawei.ecterminalsdk.base;

/**
 * Video view refresh notice.
 */
public class TsdkVideoViewRefresh {
    /**
     * View, see TsdkVideoViewType.
     */
    private int viewType;

    /**
     * Event, see TsdkVideoViewRefreshEvent.
     */
    private int event;

    public int getViewType() {
        return viewType;
    }

    public int getEvent() {
        return event;
    }
}
