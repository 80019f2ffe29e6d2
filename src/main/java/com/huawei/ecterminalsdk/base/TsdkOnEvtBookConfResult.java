/*
 * Payload of the booking result: a result code, the reason text and the booked conference's base
 * info. toString prints the base info through TsdkConfBaseInfo's own toString, or as "null" when
 * absent.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Result of booking a conference (3001).
 */
public class TsdkOnEvtBookConfResult {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;
        public TsdkConfBaseInfo confBaseInfo;

        @Override
        public String toString() {
            return "{result=" + result
                    + ", reasonDescription=" + reasonDescription
                    + ", confBaseInfo=" + confBaseInfo
                    + '}';
        }
    }
}
