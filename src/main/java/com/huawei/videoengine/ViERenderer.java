package com.huawei.videoengine;

import android.content.Context;
import android.view.SurfaceView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates the views video is rendered into and numbers them. The number is what a video window
 * is bound with (TsdkVideoWndInfo.setRender); numbers are not reused while the process lives.
 */
public class ViERenderer {
    private static final Map<Integer, SurfaceView> RENDERERS = new LinkedHashMap<>();

    private static int nextIndex = 1;

    private static SurfaceView localRenderer;

    /**
     * @param useOpenGLES2 true for an OpenGL ES 2 view, false for a plain SurfaceView
     */
    public static synchronized SurfaceView createRenderer(Context context, boolean useOpenGLES2) {
        SurfaceView view;
        int index = nextIndex++;
        if (useOpenGLES2) {
            DeviceLayerOpenGLView glView = new DeviceLayerOpenGLView(context);
            glView.index = index;
            view = glView;
        } else {
            view = new SurfaceView(context);
        }
        RENDERERS.put(index, view);
        return view;
    }

    /**
     * Creates the hidden view the local camera preview goes to; it replaces any earlier one.
     */
    public static synchronized SurfaceView createLocalRenderer(Context context) {
        freeLocalRenderResource();
        localRenderer = new SurfaceView(context);
        RENDERERS.put(nextIndex++, localRenderer);
        return localRenderer;
    }

    /**
     * Returns the number of a view made here, or -1 for any other view (or null).
     */
    public static synchronized int getIndexOfSurface(SurfaceView surfaceView) {
        for (Map.Entry<Integer, SurfaceView> entry : RENDERERS.entrySet()) {
            if (entry.getValue() == surfaceView) {
                return entry.getKey();
            }
        }
        return -1;
    }

    public static synchronized void freeLocalRenderResource() {
        if (localRenderer != null) {
            RENDERERS.values().remove(localRenderer);
            localRenderer = null;
        }
    }

    /**
     * Forgets every view, so none of them has a number any more.
     */
    public static synchronized void setAllSurfaceNull() {
        RENDERERS.clear();
        localRenderer = null;
    }
}
