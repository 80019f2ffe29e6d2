// Stand-in for HMS ScanKit (com.huawei.hms.hmsscankit.OnResultCallback), written from the app's
// callers: receives the codes the camera view decoded.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
