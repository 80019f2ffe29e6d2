package com.huawei.videoengine;

import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface drawing into an Android Surface, such as an ImageReader's.
 */
public class WindowSurface {
    private EglCore eglCore;

    private EGLSurface eglSurface;

    private Surface surface;

    private boolean releaseSurface;

    /**
     * @param releaseSurface true to release the Android Surface together with this one
     */
    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        this.eglCore = eglCore;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        this.eglSurface = eglCore.createWindowSurface(surface);
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    /**
     * Hands the drawn frame to the surface's consumer.
     */
    public boolean swapBuffers() {
        return eglCore.swapBuffers(eglSurface);
    }

    public void release() {
        eglCore.releaseSurface(eglSurface);
        eglSurface = null;
        if (releaseSurface && surface != null) {
            surface.release();
        }
        surface = null;
    }
}
