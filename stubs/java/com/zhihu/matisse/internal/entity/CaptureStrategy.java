// Stand-in for Matisse (com.zhihu.matisse.internal.entity.CaptureStrategy), written from the app's
// callers: where a photo taken from the picker would be stored (public or not, FileProvider
// authority).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
