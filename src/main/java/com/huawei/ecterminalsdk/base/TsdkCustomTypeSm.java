/*
 * Wraps one boolean flag, false until set, behind a getter and setter.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkCustomTypeSm {
    private boolean customTypeSm = false;

    public boolean getCustomTypeSm() {
        return customTypeSm;
    }

    public void setCustomTypeSm(boolean customTypeSm) {
        this.customTypeSm = customTypeSm;
    }
}
