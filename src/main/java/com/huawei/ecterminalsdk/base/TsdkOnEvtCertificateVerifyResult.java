package com.huawei.ecterminalsdk.base;

/**
 * Reply to the certificate date check: result 0 means the check ran, and certDate then holds the
 * certificate's dates.
 */
public class TsdkOnEvtCertificateVerifyResult {
    private int result;

    public TsdkCertDateResult certDate;

    public int getResult() {
        return result;
    }
}
