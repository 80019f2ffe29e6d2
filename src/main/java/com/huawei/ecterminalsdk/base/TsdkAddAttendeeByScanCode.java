/*
 * Builds a command object that pairs a preset cmd code and description with a Param holder; the
 * constructor stores the given scan-code attendee info in that holder unchanged.
 */
package com.huawei.ecterminalsdk.base;

/**
* 扫码添加与会人员命令
*/
public class TsdkAddAttendeeByScanCode implements TsdkCmdBase {
    private int cmd = 68636;
    private String description = "tsdk_add_attendee_by_scan_code";
    private Param param = new Param();

    public TsdkAddAttendeeByScanCode(TsdkAddAttendeesInfoByScanCode info) {
        this.param.attendeeInfo = info;
    }

    static class Param {
        private TsdkAddAttendeesInfoByScanCode attendeeInfo;

        Param() {
        }
    }
}
