package com.huawei.videoengine;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a texture over the whole viewport with a Texture2dProgram.
 */
public class FullFrameRect {
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private static final FloatBuffer VERTEX_BUFFER = floatBuffer(VERTICES);

    private static final FloatBuffer TEX_BUFFER = floatBuffer(TEX_COORDS);

    private Texture2dProgram program;

    public FullFrameRect(Texture2dProgram program) {
        this.program = program;
    }

    public int createTextureObject() {
        return program.createTextureObject();
    }

    public void deleteTextureObject(int textureId) {
        GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
    }

    /**
     * Draws the texture; mvpMatrix places the quad and texMatrix maps the texture onto it.
     */
    public void drawFrame(int textureId, float[] mvpMatrix, float[] texMatrix) {
        program.draw(mvpMatrix, VERTEX_BUFFER, VERTICES.length / 2, texMatrix, TEX_BUFFER, textureId);
    }

    /**
     * @param doEglCleanup true to delete the program, which needs its EGL context current
     */
    public void release(boolean doEglCleanup) {
        if (program != null) {
            if (doEglCleanup) {
                program.release();
            }
            program = null;
        }
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
