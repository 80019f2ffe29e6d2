/*
 * Holds the int svc capability switch that TsdkSetConfigParam carries in its svcCapabiltity slot;
 * it starts at 0.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkSvcCapabiltity {
    private int enableSvcCap;

    public int getEnableSvcCap() {
        return enableSvcCap;
    }

    public void setEnableSvcCap(int enableSvcCap) {
        this.enableSvcCap = enableSvcCap;
    }
}
