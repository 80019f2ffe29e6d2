package com.huawei.videoengine;

import android.opengl.EGLSurface;

/**
 * A pbuffer surface, used to make an EGL context current without a window.
 */
public class OffscreenSurface {
    private EglCore eglCore;

    private EGLSurface eglSurface;

    public OffscreenSurface(EglCore eglCore, int width, int height) {
        this.eglCore = eglCore;
        this.eglSurface = eglCore.createOffscreenSurface(width, height);
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public void release() {
        eglCore.releaseSurface(eglSurface);
        eglSurface = null;
    }
}
