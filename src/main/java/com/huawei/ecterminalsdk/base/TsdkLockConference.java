/*
 * Builds the lock command with a fixed code and name. The constructor stores the conference handle
 * and the isLock flag in Param unchanged, without checking either value.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Locks or unlocks a conference.
 */
public class TsdkLockConference implements TsdkCmdBase {
    private int cmd = 68590;

    private String description = "tsdk_lock_conference";

    private Param param = new Param();

    public TsdkLockConference(int confHandle, int isLock) {
        param.confHandle = confHandle;
        param.isLock = isLock;
    }

    static class Param {
        private int confHandle;
        private int isLock;
    }
}
