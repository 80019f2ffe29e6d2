/*
 * Pairs a conference handle with the speaker information object in a public Param; toString prints
 * the handle, then the speakers' own text.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Who is speaking in the conference (3008).
 */
public class TsdkOnEvtSpeakerInd {
    public Param param;

    public static class Param {
        public int handle;
        public TsdkConfSpeakerInfo confSpeakers;

        @Override
        public String toString() {
            return "{handle=" + handle
                    + ", confSpeakers=" + confSpeakers
                    + '}';
        }
    }
}
