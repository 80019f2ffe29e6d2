package com.huawei.videoengine;

import android.opengl.EGLContext;

/**
 * Client that draws with the screen-capture EGL context, told when that context changes.
 */
public interface EglFrameCallback {
    /**
     * @param context the EGL context frames are drawn in
     * @param isReleased true when the context is going away
     * @return 0 on success
     */
    int onEglContextChanged(EGLContext context, boolean isReleased);
}
