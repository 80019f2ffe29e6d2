/*
 * Reports a result code, reason text and the conference list object in a public Param; toString
 * prints the three in that order, the list through its own toString or as null.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Result of querying the conference list (3002).
 */
public class TsdkOnEvtQueryConfListResult {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;
        public TsdkConfListInfo confInfoList;

        @Override
        public String toString() {
            return "{result=" + result
                    + ", reasonDescription=" + reasonDescription
                    + ", confInfoList=" + confInfoList
                    + '}';
        }
    }
}
