/*
 * Request/reply pair for listing devices: the request stores a device type code; Response receives
 * the result and a device list.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

/**
 * Lists the devices of one type.
 */
public class TsdkGetDevices implements TsdkCmdBase {
    private int cmd = 67571;

    private String description = "tsdk_get_devices";

    private Param param = new Param();

    /**
     * Keeps only getIndex(), so a camera request stores 2; a null type throws NullPointerException
     * here.
     */
    public TsdkGetDevices(TsdkDeviceType deviceType) {
        param.deviceType = deviceType.getIndex();
    }

    static class Param {
        private int deviceType;
    }

    public static class Response {
        public int result;

        public RspParam param;

        public static class RspParam {
            /**
             * Devices found.
             */
            public List<TsdkDeviceInfo> deviceInfo;
        }
    }
}
