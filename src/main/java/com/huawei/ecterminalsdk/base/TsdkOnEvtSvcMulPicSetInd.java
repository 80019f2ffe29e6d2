/*
 * Payload for onEvtSvcMulPicSetInd: an operation type, a count, a type, a mode number and a list
 * of SiteListInfo entries, each holding a site's user id, audio, in-conference and mute flags and
 * its name. toString flattens the header fields and every site into one log line.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkOnEvtSvcMulPicSetInd {

    public Param param;

    public static class Param {
        public int operateType;
        public int cnt;
        public int type;
        public int modeNo;
        public List<SiteListInfo> siteList;

        public String toString() {
            String listInfo = "";
            // Each site appends its fields after the header. For one site with userId 7 and isMute
            // 0, the line reads {operateType=..., cnt=..., type=..., userId:7, isMute:0, ...}.
            for (SiteListInfo siteInfo : siteList) {
                listInfo = listInfo + ", userId:" + siteInfo.userId + ", isMute:"
                        + siteInfo.isMute + ", isAudio:" + siteInfo.isAudio + ", isInConf" + siteInfo.isInConf
                        + ", siteName:" + siteInfo.siteName;
            }
            // modeNo is not printed, and cnt is printed as stored rather than taken from the list
            // size.
            final String str = "{" + "operateType=" + operateType + ", cnt=" + cnt + ", type=" + type + listInfo + '}';
            return str;
        }
    }

    public static class SiteListInfo {
        public int userId;
        public int isAudio;
        public int isInConf;
        public int isMute;
        public String siteName;
    }

}
