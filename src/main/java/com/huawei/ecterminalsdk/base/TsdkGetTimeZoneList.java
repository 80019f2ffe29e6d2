/*
 * Command with a preset code and name; the constructor stores the language as a raw int in Param,
 * unchecked.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Gets the time zone list.
 */
public class TsdkGetTimeZoneList implements TsdkCmdBase {
    private int cmd = 68586;

    private String description = "tsdk_get_time_zone_list";

    private Param param = new Param();

    public TsdkGetTimeZoneList(int language) {
        param.language = language;
    }

    static class Param {
        private int language;
    }
}
