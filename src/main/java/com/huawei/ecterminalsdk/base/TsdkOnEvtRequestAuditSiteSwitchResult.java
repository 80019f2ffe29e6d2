package com.huawei.ecterminalsdk.base;

/**
 * Result of switching the audit site direction (3047).
 */
public class TsdkOnEvtRequestAuditSiteSwitchResult extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        @Override
        public String toString() {
            return "{}";
        }
    }
}
