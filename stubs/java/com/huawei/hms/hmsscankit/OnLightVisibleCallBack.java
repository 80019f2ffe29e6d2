// Stand-in for HMS ScanKit (com.huawei.hms.hmsscankit.OnLightVisibleCallBack), written from the
// app's callers: told whether the torch switch should show (dark surroundings).
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
