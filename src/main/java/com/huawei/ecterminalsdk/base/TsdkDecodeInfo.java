package com.huawei.ecterminalsdk.base;

/**
 * Information on a decoded stream.
 */
public class TsdkDecodeInfo {
    /**
     * Media type of the decoded stream.
     */
    private int mediatype;

    public int getMediatype() {
        return mediatype;
    }
}
