/*
 * Compiles one vertex shader and one external-OES fragment shader into a program, looks up its two
 * uniform and two attribute locations once in the constructor, and then draws textured triangle
 * strips with it. The vertex shader multiplies each position by an MVP matrix and each texture
 * coordinate by a texture matrix, keeping x and y of the result. The fragment shader samples an
 * external OES texture, the kind a SurfaceTexture fills. Every method issues GL calls, so an EGL
 * context must be current on the calling thread. createTextureObject and draw are meant to run
 * between construction and release.
 */
package com.huawei.videoengine;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Shader program that draws a textured quad.
 */
public class Texture2dProgram {
    /**
     * Kind of texture drawn.
     */
    public enum ProgramType {
        /**
         * External OES texture, as filled by a SurfaceTexture.
         */
        TEXTURE_EXT
    }

    /**
     * Texture coordinates are declared as vec4 so the 4x4 texture matrix can act on them. Only x
     * and y are supplied per vertex, and GL fills z with 0 and w with 1.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";

    /**
     * The extension directive has to come before any other statement. A samplerExternalOES only
     * reads textures bound to GL_TEXTURE_EXTERNAL_OES.
     */
    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    /**
     * The same target is used to create, bind and unbind textures, and it must match the sampler
     * type of the fragment shader.
     */
    private final int textureTarget;

    /**
     * Set to 0 by release.
     */
    private int programHandle;

    /**
     * Each location is queried once after linking. A name that is not active in the linked program
     * gives -1.
     */
    private final int mvpMatrixLoc;

    private final int texMatrixLoc;

    private final int positionLoc;

    private final int textureCoordLoc;

    /**
     * programType is not read. Construction needs a current GL context, and it throws a
     * RuntimeException if a shader fails to compile or the program fails to link.
     */
    public Texture2dProgram(ProgramType programType) {
        // TEXTURE_EXT is the only type.
        textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        // The program must be linked before the location lookups below can succeed.
        programHandle = createProgram(VERTEX_SHADER, FRAGMENT_SHADER_EXT);
        mvpMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        texMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uTexMatrix");
        positionLoc = GLES20.glGetAttribLocation(programHandle, "aPosition");
        textureCoordLoc = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
    }

    /**
     * Creates a texture of this program's kind, with linear filtering and edge clamping.
     */
    int createTextureObject() {
        // The new texture is left bound to textureTarget on the active texture unit when this
        // method returns.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GlUtil.checkGlError("glGenTextures");
        GLES20.glBindTexture(textureTarget, textures[0]);
        // External OES textures have no mipmaps and only allow clamp-to-edge wrapping, so linear
        // filtering without mipmaps is used here.
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // checkGlError logs the error and throws if glGetError reports one, naming the step that
        // failed.
        GlUtil.checkGlError("glTexParameter");
        return textures[0];
    }

    /**
     * Draws a triangle strip of vertexCount vertices with the texture.
     */
    void draw(float[] mvpMatrix, FloatBuffer vertexBuffer, int vertexCount, float[] texMatrix,
            FloatBuffer texBuffer, int textureId) {
        GLES20.glUseProgram(programHandle);
        // The texture is bound on unit 0, which is the unit sTexture reads by default because its
        // sampler uniform is never set.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);
        // Both matrices are read as 16 column-major floats from offset 0, so transpose is false.
        GLES20.glUniformMatrix4fv(mvpMatrixLoc, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixLoc, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionLoc);
        // A stride of 8 bytes is 2 floats of 4 bytes, so each buffer must hold tightly packed x,y
        // pairs read from its current position. A full quad drawn as a strip has vertexCount 4,
        // which needs 8 floats in each buffer.
        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLoc);
        GLES20.glVertexAttribPointer(textureCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        // In a triangle strip each vertex after the second adds a triangle, so 4 vertices draw 2
        // triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        // If this check throws, the clean-up below is skipped, and the attribute arrays stay
        // enabled with the program still in use.
        GlUtil.checkGlError("glDrawArrays");
        // Disabling the arrays, unbinding the texture and clearing the program keep this draw's
        // state from reaching later GL code in the same context.
        GLES20.glDisableVertexAttribArray(positionLoc);
        GLES20.glDisableVertexAttribArray(textureCoordLoc);
        GLES20.glBindTexture(textureTarget, 0);
        GLES20.glUseProgram(0);
    }

    /**
     * The context that created the program must be current when this runs.
     */
    void release() {
        GLES20.glDeleteProgram(programHandle);
        programHandle = 0;
    }

    /**
     * Builds the program from two shader sources, throwing a RuntimeException that carries the
     * info log if compiling or linking fails.
     */
    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // Both shaders are deleted right after linking. GL only marks attached shaders for
        // deletion, and the linked program keeps working.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        if (status[0] != GLES20.GL_TRUE) {
            // The info log is read before the program is deleted, because it cannot be read
            // afterwards.
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("program link failed: " + log);
        }
        return program;
    }

    /**
     * Returns the id of a compiled shader. On failure it reads the compile log, deletes the shader
     * and throws.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A status of 0 is GL_FALSE, meaning compilation failed.
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("shader compile failed: " + log);
        }
        return shader;
    }
}
