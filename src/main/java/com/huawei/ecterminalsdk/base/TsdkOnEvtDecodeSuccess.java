package com.huawei.ecterminalsdk.base;

/**
 * A video stream was decoded for the first time (2033).
 */
public class TsdkOnEvtDecodeSuccess {
    public Param param;

    public static class Param {
        public TsdkDecodeInfo decodeinfo;

        @Override
        public String toString() {
            return "{decodeinfo=" + decodeinfo + '}';
        }
    }
}
