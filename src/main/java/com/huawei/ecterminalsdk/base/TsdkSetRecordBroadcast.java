/*
 * Builds a request that starts or stops recording of the conference named by the handle.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Starts or stops recording a conference.
 */
public class TsdkSetRecordBroadcast implements TsdkCmdBase {
    private int cmd = 68600;

    private String description = "tsdk_set_record_broadcast";

    private Param param = new Param();

    public TsdkSetRecordBroadcast(int confHandle, TsdkConfRecordStatus recordStatus) {
        param.confHandle = confHandle;
        // The status enum becomes its int index, and passing null throws NullPointerException.
        param.recordStatus = recordStatus.getIndex();
    }

    static class Param {
        private int confHandle;
        private int recordStatus;
    }
}
