package com.huawei.ecterminalsdk.base;

/**
 * Reply to the CA information request: result 0 means caInfo is set.
 */
public class TsdkCaInfoResult {
    private int result;
    private TsdkCaInfo caInfo;

    public int getResult() {
        return result;
    }

    public TsdkCaInfo getCaInfo() {
        return caInfo;
    }
}
