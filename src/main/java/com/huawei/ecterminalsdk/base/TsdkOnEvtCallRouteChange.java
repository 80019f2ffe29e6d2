/*
 * Payload with the call id and the new route as a raw int code. toString prints both without
 * mapping the route to a name.
 */
package com.huawei.ecterminalsdk.base;

/**
 * The audio route of a call changed (2014).
 */
public class TsdkOnEvtCallRouteChange {
    public Param param;

    public static class Param {
        public int callId;
        public int route;

        @Override
        public String toString() {
            return "{callId=" + callId
                    + ", route=" + route
                    + '}';
        }
    }
}
