/*
 * Payload for onEvtAttendeeSubtitleStatusInd: one int status. Param.toString prints it with a
 * leading space, for example status 1 gives "{ attendee subtitle status=1}".
 */
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtAttendeeSubtitleStatusInd {

    public Param param;

    public static class Param {
        public int status;

        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("{")
                    .append(" attendee subtitle status=").append(status)
                    .append("}");
            return sb.toString();
        }
    }
}
