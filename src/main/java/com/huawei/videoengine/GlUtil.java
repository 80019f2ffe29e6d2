package com.huawei.videoengine;

import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * OpenGL ES helpers.
 */
public final class GlUtil {
    private static final float[] IDENTITY_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    private GlUtil() {
    }

    /**
     * The 4x4 identity matrix; callers must not change it.
     */
    public static float[] getIDENTITY_MATRIX() {
        return IDENTITY_MATRIX;
    }

    /**
     * Throws when the last OpenGL call failed.
     */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            HMEVLogUtil.eLog("GlUtil", msg);
            throw new RuntimeException(msg);
        }
    }
}
