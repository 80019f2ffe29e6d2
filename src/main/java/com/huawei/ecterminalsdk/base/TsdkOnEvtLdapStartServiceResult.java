/*
 * Holds the result code and reason text of starting the service; toString prints them as
 * {result=..., reasonDescription=...}, null text included.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Result of starting the directory service (7002).
 */
public class TsdkOnEvtLdapStartServiceResult {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;

        @Override
        public String toString() {
            return "{result=" + result
                    + ", reasonDescription=" + reasonDescription
                    + '}';
        }
    }
}
