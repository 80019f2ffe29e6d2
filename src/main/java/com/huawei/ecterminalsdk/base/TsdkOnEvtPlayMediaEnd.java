package com.huawei.ecterminalsdk.base;

/**
 * Playing a media file ended (2015). handle is the play handle.
 */
public class TsdkOnEvtPlayMediaEnd {
    public Param param;

    public static class Param {
        public int handle;

        @Override
        public String toString() {
            return "{handle=" + handle + '}';
        }
    }
}
