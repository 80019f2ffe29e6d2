package com.huawei.ecterminalsdk;

/**
 * Reply of a command that carries only a result: 0 for success, otherwise an error code.
 */
public class TsdkCommonResponse {
    private int result;

    public int getResult() {
        return result;
    }
}
