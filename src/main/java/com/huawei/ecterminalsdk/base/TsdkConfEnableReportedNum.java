package com.huawei.ecterminalsdk.base;

/**
 * Largest number of conference numbers reported.
 */
public class TsdkConfEnableReportedNum {
    private int enableReportedNumber;

    public int getEnableReportedNumber() {
        return enableReportedNumber;
    }
}
