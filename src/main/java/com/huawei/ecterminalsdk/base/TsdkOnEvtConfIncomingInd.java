package com.huawei.ecterminalsdk.base;

/**
 * An invitation to a conference (3010). The call that carries it is callId.
 */
public class TsdkOnEvtConfIncomingInd {
    public Param param;

    public static class Param {
        public int handle;
        public int callId;
        public ConfIncomingInfo confIncomingInfo;

        @Override
        public String toString() {
            return "{" + "handle=" + handle
                    + ", callId=" + callId
                    + ", confIncomingInfo=" + confIncomingInfo
                    + '}';
        }
    }

    /**
     * The conference offered: its id, media type, HD flag, subject, group URI and the number of
     * the inviting side.
     */
    public static class ConfIncomingInfo {
        private String confId;
        private int confMediaType;
        private int isHdConf;
        private String subject;
        private String groupUri;
        private String number;

        public String getConfId() {
            return confId;
        }

        public int getConfMediaType() {
            return confMediaType;
        }

        public int getIsHdConf() {
            return isHdConf;
        }

        public String getSubject() {
            return subject;
        }

        public String getGroupUri() {
            return groupUri;
        }

        public String getNumber() {
            return number;
        }

        @Override
        public String toString() {
            // Subject and number are personal data and go through the sensitive-info filter.
            return "{" + "confMediaType=" + confMediaType
                    + ", isHdConf=" + isHdConf
                    + ", subject=" + TsdkLogHelper.sensitiveInfoFilter(subject).get()
                    + ", number=" + TsdkLogHelper.sensitiveInfoFilter(number).get()
                    + '}';
        }
    }
}
