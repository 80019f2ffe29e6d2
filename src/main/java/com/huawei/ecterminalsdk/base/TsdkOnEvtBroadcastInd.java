/*
 * Payload for onEvtBroadcastInd. Its Param keeps a TsdkAttendee, an int isBroadcast flag and a
 * userId in private fields with plain getters and setters, and toString prints all three for
 * logging.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtBroadcastInd {

    public Param param;

    public static class Param {
        private TsdkAttendee broadcastAttendee;
        private int isBroadcast;
        private int userId;

        public TsdkAttendee getBroadcastAttendee() {
            return broadcastAttendee;
        }

        public void setBroadcastAttendee(TsdkAttendee broadcastAttendee) {
            this.broadcastAttendee = broadcastAttendee;
        }

        public int getIsBroadcast() {
            return isBroadcast;
        }

        public void setIsBroadcast(int broadcast) {
            isBroadcast = broadcast;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            // Checks broadcastAttendee for null so the log line prints "null" instead of throwing.
            // With isBroadcast 1, userId 5 and no attendee the result is {isBroadcast=1, userId=5,
            // broadcastAttendee=null}.
            return "{"
                    + "isBroadcast=" + isBroadcast
                    + ", userId=" + userId
                    + ", broadcastAttendee=" + (broadcastAttendee == null ? "null" : broadcastAttendee.toString())
                    + '}';
        }
    }
}
