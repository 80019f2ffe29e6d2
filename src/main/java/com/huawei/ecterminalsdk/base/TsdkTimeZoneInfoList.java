package com.huawei.ecterminalsdk.base;

import java.util.List;

/**
 * The time zone list.
 */
public class TsdkTimeZoneInfoList {
    /**
     * Time zones.
     */
    private List<TsdkTimeZoneInfo> timeZoneInfoList;

    public List<TsdkTimeZoneInfo> getTimeZoneInfoList() {
        return timeZoneInfoList;
    }
}
