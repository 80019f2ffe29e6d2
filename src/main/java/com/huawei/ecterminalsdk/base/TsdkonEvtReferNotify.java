package com.huawei.ecterminalsdk.base;

/**
 * The current call is being transferred (blind transfer).
 */
public class TsdkonEvtReferNotify extends TsdkNotifyBase {
    public Param param;

    public static class Param {
    }
}
