/*
 * Builds a request that raises or lowers one attendee's hand in a conference.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Raises or lowers an attendee's hand.
 */
public class TsdkSetHandup implements TsdkCmdBase {
    private int cmd = 68595;

    private String description = "tsdk_set_handup";

    private Param param = new Param();

    /**
     * The order is handle, flag, user id. All three are ints, so swapping isHandup and userId
     * still compiles but sends the wrong values.
     */
    public TsdkSetHandup(int confHandle, int isHandup, int userId) {
        param.confHandle = confHandle;
        param.isHandup = isHandup;
        param.userId = userId;
    }

    static class Param {
        private int confHandle;
        private int isHandup;
        private int userId;
    }
}
