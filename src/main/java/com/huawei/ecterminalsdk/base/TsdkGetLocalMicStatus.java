/*
 * Command object with a fixed number and description and no request parameters; its nested
 * Response holds a result code and a status value.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Gets the local mic status.
 *
 */
public class TsdkGetLocalMicStatus implements TsdkCmdBase {
    private int cmd = 67597;

    private String description = "tsdk_get_local_mic_status";

    public class Response {
        public RspParam param;

        public int result;

        public class RspParam {
            /**
             * Local mic status.
             *
             */
            public int status;
        }
    }
}
