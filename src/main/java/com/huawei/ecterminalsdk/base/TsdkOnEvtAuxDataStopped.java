/*
 * Payload holding the id of the call whose stream stopped. param is public, and its toString
 * prints only the call id.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Auxiliary stream stopped on a call (2032).
 */
public class TsdkOnEvtAuxDataStopped {
    public Param param;

    public static class Param {
        public int callId;

        @Override
        public String toString() {
            return "{callId=" + callId + '}';
        }
    }
}
