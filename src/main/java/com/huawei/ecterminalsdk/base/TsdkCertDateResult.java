package com.huawei.ecterminalsdk.base;

/**
 * Dates of a certificate. certSec is its expiry time in seconds.
 */
public class TsdkCertDateResult {
    private long certSec;

    public long getCertSec() {
        return certSec;
    }
}
