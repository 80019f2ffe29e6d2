/*
 * Reports a result code, reason text and the time zone list object in a public Param; toString
 * prints the three in that order, the list through its own toString.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Time zone list (3049).
 */
public class TsdkOnEvtTimeZoneResult {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;
        public TsdkTimeZoneInfoList timeZoneInfoList;

        @Override
        public String toString() {
            return "{result=" + result
                    + ", reasonDescription=" + reasonDescription
                    + ", timeZoneInfoList=" + timeZoneInfoList
                    + '}';
        }
    }
}
