/*
 * Captures the device screen through a media projection and hands frames to native code, either as
 * a GL texture id or as RGBA pixels read back through an ImageReader. A private looper thread owns
 * the EGL context and does the GL, projection and teardown work. init starts that thread;
 * startProjection and stopProjection post tasks to it and then block on mHandlerWait for about a
 * second to learn the outcome. The virtual display renders into one of two SurfaceTextures, one
 * sized for portrait and one for landscape, and that texture's frame listener blits the frame into
 * a framebuffer or into a window surface backed by an ImageReader. RotationThread and an
 * orientation listener watch the display rotation and retarget the virtual display; the thread
 * also sends a frame with no buffer when images stop arriving. The expected call order is
 * setProjectionResult, init, startProjection, stopProjection, release.
 */
package com.huawei.videoengine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Per-capture state lives in instance fields, but the projection grant is static, so one
 * setProjectionResult call serves every instance created afterwards.
 */
public class HarmonyCaptureScreen {
    private static final String TAG = "ScreenCap";

    /**
     * Warm-up threshold for mStartRotated: while the counter is at or below this value, no repeat
     * frames are sent and image callbacks sleep before reading.
     */
    private static final int START_PERIOD = 2;

    private static final int VIRTUAL_DISPLAY_FLAGS = 9;

    /**
     * Projection grant saved by setProjectionResult and replayed into getMediaProjection;
     * startProjection refuses to run while mResultData is null, and releaseProjection clears it,
     * so each capture needs a fresh grant.
     */
    private static int mResultCode = -1;

    private static Intent mResultData;

    private Display mDisplay = null;

    private int mDensityDpi = 0;

    private Context mContext;

    private MediaProjectionManager mProjectionManager;

    private Handler handler;

    /**
     * Opaque handle passed back on every native call; release sets it to 0.
     */
    private long mNativeObj;

    private EglCore mEglCore = null;

    /**
     * Window surfaces over the two ImageReaders, created only when pixels are delivered instead of
     * textures; making one current picks which reader the next swapBuffers fills.
     */
    private WindowSurface mWindowSurfaceVertical = null;

    private WindowSurface mWindowSurfaceHorizontal = null;

    private FullFrameRect mFullFrameBlit = null;

    private OrientationChangeCallback mOrientationChangeCallback;

    private MediaProjection mMediaProjection = null;

    private VirtualDisplay mVirtualDisplay = null;

    /**
     * External texture ids written by the virtual display, one for portrait-sized frames (mWidth x
     * mHeight) and one for landscape-sized frames (mHeight x mWidth); a value of 0 means not
     * allocated.
     */
    private int mTextureIdVertical = 0;

    private Surface mGlSurfaceVertical = null;

    private SurfaceTexture mTextureVertical = null;

    private int mTextureIdHorizontal = 0;

    private Surface mGlSurfaceHorizontal = null;

    private SurfaceTexture mTextureHorizontal = null;

    /**
     * Scratch MVP matrix, rebuilt by getMVP before each draw; release sets it to null.
     */
    private float[] mDisplayProjectionMatrix = new float[16];

    private ImageReader mImageReaderVertical = null;

    private ImageReader mImageReaderHorizontal = null;

    private MediaProjectionStopCallback mProjectionStopCallback = new MediaProjectionStopCallback();

    private VirtualDisplay.Callback mVirtualDisplayCallback = new VirtualDisplay.Callback() {
        @Override
        public void onPaused() {
            super.onPaused();
        }

        @Override
        public void onResumed() {
            super.onResumed();
        }

        @Override
        public void onStopped() {
            super.onStopped();
        }
    };

    /**
     * Warm-up counter reset to 0 on each successful start and advanced by RotationThread; compared
     * with START_PERIOD.
     */
    private int mStartRotated = 0;

    /**
     * Last display rotation seen (Surface.ROTATION_* index 0..3); odd values mean landscape.
     */
    private int mRotation = 0;

    /**
     * Capture size, kept in portrait orientation by setImageParams and startProjection, so mWidth
     * <= mHeight once projection starts.
     */
    private int mWidth = 0;

    private int mHeight = 0;

    /**
     * True from a successful start until releaseProjection; it keeps RotationThread looping and
     * gates image delivery and rotation handling.
     */
    private boolean mStarted = false;

    /**
     * Which of the two textures is live: exactly one of these is set while capturing, so frames
     * still queued on the other texture after a rotation are latched but not drawn.
     */
    private boolean mStartedVertical = false;

    private boolean mStartedHorizontal = false;

    private boolean mStopSucceed = false;

    /**
     * Starts true and is set false just before stopProjection stops the projection;
     * MediaProjectionStopCallback sets it true again, and startProjection refuses to run while it
     * is false.
     */
    private boolean mOnStopCalled = true;

    /**
     * Shared monitor for both blocking handshakes: mHandlerWaitNotified for start and
     * mHandlerWaitSecNotified for stop.
     */
    private final Object mHandlerWait = new Object();

    private boolean mHandlerWaitNotified = false;

    private boolean mHandlerWaitSecNotified = false;

    /**
     * True sends textures through mFrameBuffer and provideTextureFrame; false sends pixels through
     * the ImageReaders and provideScreenFrame. It is read in eglProjectionInit, so change it
     * before startProjection.
     */
    private boolean mDeliverTexture = true;

    private EglFrameBuffer mFrameBuffer = null;

    private OffscreenSurface mOffScreenSurface = null;

    /**
     * Makes landscape frames rotate into the portrait-sized target instead of using the
     * landscape-sized one.
     */
    private boolean mOnlyPortrait = false;

    private RotationThread rotationThread = new RotationThread();

    /**
     * Time of the last image delivered to native code; 0 until the first image, which keeps
     * sendLastFrame quiet.
     */
    private long lastTime = 0L;

    /**
     * RotationThread poll period in ms, also the idle gap after which sendLastFrame repeats a
     * frame.
     */
    private int intervals = 200;

    /**
     * Delay in ms before the stop task stops the projection.
     */
    private int stopWaitTime = 100;

    /**
     * Only stores the handle and context; nothing is usable until init succeeds.
     */
    public HarmonyCaptureScreen(long nativeObj, Context context) {
        HMEVLogUtil.iLog(TAG, "Enter HarmonyCaptureScreen");
        mNativeObj = nativeObj;
        mContext = context;
    }

    /**
     * Runs on the handler thread; it creates the EGL context that every later GL call on that
     * thread relies on.
     */
    private void eglContextInit() {
        HMEVLogUtil.iLog(TAG, "Enter eglContextInit");
        mEglCore = new EglCore(null, 1);
        // A small pbuffer gives the context a current surface before any projection exists;
        // texture mode keeps drawing with this surface current.
        mOffScreenSurface = new OffscreenSurface(mEglCore, 180, 180);
        mOffScreenSurface.makeCurrent();
    }

    /**
     * Releases the surface before the EglCore that owns it.
     */
    private void eglContextUninit() {
        HMEVLogUtil.iLog(TAG, "Enter eglContextUninit");
        if (mOffScreenSurface != null) {
            mOffScreenSurface.release();
            mOffScreenSurface = null;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }

    /**
     * Must run on the handler thread with the context current, because it allocates GL textures
     * and the framebuffer. It builds the render targets for the mode in mDeliverTexture, then the
     * two SurfaceTextures that the virtual display writes into.
     */
    private void eglProjectionInit() {
        HMEVLogUtil.iLog(TAG, "eglProjectionInit");
        if (mDeliverTexture) {
            mFrameBuffer = new EglFrameBuffer(mWidth, mHeight, false);
        } else {
            // Two readers: portrait-sized and landscape-sized. They share one listener whose
            // callbacks run on the handler thread; each holds up to 2 images.
            mImageReaderVertical = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
            ImageAvailableListener imageAvailableListener = new ImageAvailableListener();
            mImageReaderVertical.setOnImageAvailableListener(imageAvailableListener, handler);
            mImageReaderHorizontal = ImageReader.newInstance(mHeight, mWidth, PixelFormat.RGBA_8888, 2);
            mImageReaderHorizontal.setOnImageAvailableListener(imageAvailableListener, handler);
            mWindowSurfaceVertical = new WindowSurface(mEglCore, mImageReaderVertical.getSurface(), false);
            mWindowSurfaceHorizontal = new WindowSurface(mEglCore, mImageReaderHorizontal.getSurface(), false);
        }
        // One external-texture blit program serves both SurfaceTextures, and it also allocates and
        // deletes their texture ids.
        mFullFrameBlit = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        mTextureIdVertical = mFullFrameBlit.createTextureObject();
        mTextureVertical = new SurfaceTexture(mTextureIdVertical);
        mTextureVertical.setDefaultBufferSize(mWidth, mHeight);
        // Runs on the handler thread, because the SurfaceTexture picks up the looper of the thread
        // that created it, so GL calls here use the context made current in eglContextInit.
        mTextureVertical.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
                try {
                    try {
                        // Latches the new buffer even when the frame will be dropped, so the queue
                        // keeps moving; a failure is logged and drawing goes on with the previous
                        // image.
                        surfaceTexture.updateTexImage();
                    } catch (RuntimeException e) {
                        HMEVLogUtil.eLog(TAG, "updateTexImage error");
                        e.printStackTrace();
                    }
                    if (!mStartedVertical) {
                        return;
                    }
                    // The three-argument getMVP gives a vertical flip: for 1080x2340, a vertex y
                    // of 1 maps to -1170 + 1170 = 0 in pixels, which is -1 in clip space.
                    getMVP(mDisplayProjectionMatrix, mWidth, mHeight);
                    if (mDeliverTexture) {
                        HMEVLogUtil.iLog(TAG, "devlier Texture ver");
                        // Texture mode draws with identity matrices into the framebuffer sized to
                        // the portrait frame, then passes its texture id with rotation 0.
                        mFrameBuffer.resize(mWidth, mHeight);
                        mFrameBuffer.bind();
                        GLES20.glViewport(0, 0, mWidth, mHeight);
                        mFullFrameBlit.drawFrame(mTextureIdVertical, GlUtil.getIDENTITY_MATRIX(), GlUtil.getIDENTITY_MATRIX());
                        mFrameBuffer.unbind();
                        provideTextureFrame(mFrameBuffer.getTextureId(), mWidth, mHeight, 0, mNativeObj);
                        HMEVLogUtil.iLog(TAG, "onFrameAvailable: ------" + mFrameBuffer.toString());
                    } else {
                        // Pixel mode draws the flipped frame into the current window surface;
                        // swapBuffers queues it to mImageReaderVertical, which triggers
                        // ImageAvailableListener.
                        GLES20.glViewport(0, 0, mWidth, mHeight);
                        mFullFrameBlit.drawFrame(mTextureIdVertical, mDisplayProjectionMatrix, GlUtil.getIDENTITY_MATRIX());
                        mWindowSurfaceVertical.swapBuffers();
                        GlUtil.checkGlError("draw done");
                    }
                } catch (Exception e) {
                    HMEVLogUtil.eLog(TAG, Log.getStackTraceString(e));
                    HMEVLogUtil.eLog(TAG, "onFrameAvailable : failed message =" + e.getMessage());
                }
            }
        });
        mGlSurfaceVertical = new Surface(mTextureVertical);

        mTextureIdHorizontal = mFullFrameBlit.createTextureObject();
        mTextureHorizontal = new SurfaceTexture(mTextureIdHorizontal);
        // Buffer size is swapped relative to the portrait texture, because the virtual display
        // renders landscape frames here.
        mTextureHorizontal.setDefaultBufferSize(mHeight, mWidth);
        mTextureHorizontal.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                try {
                    try {
                        surfaceTexture.updateTexImage();
                    } catch (RuntimeException e) {
                        HMEVLogUtil.eLog(TAG, "updateTexImage error");
                        e.printStackTrace();
                    }
                    if (!mStartedHorizontal) {
                        return;
                    }
                    // In portrait-only mode the frame is turned 90 degrees into the mWidth x
                    // mHeight target; otherwise it is flipped into a mHeight x mWidth target.
                    if (mOnlyPortrait) {
                        getMVP(mDisplayProjectionMatrix, 90, mWidth, mHeight);
                    } else {
                        getMVP(mDisplayProjectionMatrix, 0, mHeight, mWidth);
                    }

                    if (mDeliverTexture) {
                        HMEVLogUtil.iLog(TAG, "Deliver texture hor");
                        if (mOnlyPortrait) {
                            mFrameBuffer.resize(mWidth, mHeight);
                        } else {
                            mFrameBuffer.resize(mHeight, mWidth);
                        }
                        mFrameBuffer.bind();
                        if (mOnlyPortrait) {
                            GLES20.glViewport(0, 0, mWidth, mHeight);
                        } else {
                            GLES20.glViewport(0, 0, mHeight, mWidth);
                        }
                        mFullFrameBlit.drawFrame(mTextureIdHorizontal, mDisplayProjectionMatrix, GlUtil.getIDENTITY_MATRIX());
                        mFrameBuffer.unbind();
                        if (mOnlyPortrait) {
                            provideTextureFrame(mFrameBuffer.getTextureId(), mWidth, mHeight, 0, mNativeObj);
                        } else {
                            // The landscape framebuffer is handed over with rotation 180 and its
                            // landscape dimensions.
                            provideTextureFrame(mFrameBuffer.getTextureId(), mHeight, mWidth, 180, mNativeObj);
                        }
                    } else {
                        if (mOnlyPortrait) {
                            GLES20.glViewport(0, 0, mWidth, mHeight);
                        } else {
                            GLES20.glViewport(0, 0, mHeight, mWidth);
                        }
                        mFullFrameBlit.drawFrame(mTextureIdHorizontal, mDisplayProjectionMatrix, GlUtil.getIDENTITY_MATRIX());
                        // Must match the surface made current in startProjection or checkRotation,
                        // which picks the vertical surface in portrait-only mode.
                        if (mOnlyPortrait) {
                            mWindowSurfaceVertical.swapBuffers();
                        } else {
                            mWindowSurfaceHorizontal.swapBuffers();
                        }
                        GlUtil.checkGlError("draw done");
                    }
                } catch (Exception e) {
                    HMEVLogUtil.eLog(TAG, "onFrameAvailable : failed message =" + e.getMessage());
                }
            }
        });
        mGlSurfaceHorizontal = new Surface(mTextureHorizontal);
    }

    /**
     * Releases the Surfaces before their SurfaceTextures, and deletes the texture ids while
     * mFullFrameBlit still exists. It runs from failure paths too, so every step checks for null
     * or 0.
     */
    private void eglProjectionUninit() {
        HMEVLogUtil.iLog(TAG, "eglProjectionUninit");
        if (mGlSurfaceVertical != null) {
            mGlSurfaceVertical.release();
            mGlSurfaceVertical = null;
        }
        if (mGlSurfaceHorizontal != null) {
            mGlSurfaceHorizontal.release();
            mGlSurfaceHorizontal = null;
        }
        if (mTextureVertical != null) {
            mTextureVertical.release();
            mTextureVertical = null;
        }
        if (mTextureHorizontal != null) {
            mTextureHorizontal.release();
            mTextureHorizontal = null;
        }
        if (mTextureIdVertical > 0) {
            mFullFrameBlit.deleteTextureObject(mTextureIdVertical);
            mTextureIdVertical = 0;
        }
        if (mTextureIdHorizontal > 0) {
            mFullFrameBlit.deleteTextureObject(mTextureIdHorizontal);
            mTextureIdHorizontal = 0;
        }
        if (mFrameBuffer != null) {
            mFrameBuffer.destroy();
            mFrameBuffer = null;
        }
        if (mFullFrameBlit != null) {
            mFullFrameBlit.release(true);
            mFullFrameBlit = null;
        }
        if (mWindowSurfaceVertical != null) {
            mWindowSurfaceVertical.release();
            mWindowSurfaceVertical = null;
        }
        if (mWindowSurfaceHorizontal != null) {
            mWindowSurfaceHorizontal.release();
            mWindowSurfaceHorizontal = null;
        }
    }

    /**
     * Builds ortho(0..w, 0..h) x translate(centre) x rotate(degrees) x scale(half extents, y
     * negated). With degrees 0 this is the plain flip. With 90 in portrait-only mode the scale
     * uses swapped extents: the vertex (1,0) scales to (h/2,0), rotates to (0,h/2) and lands at
     * (w/2,h), the top middle of the target.
     */
    private void getMVP(float[] mvp, int degrees, int size_width, int size_height) {
        float[] pro = new float[16];
        float[] mod = new float[16];
        Matrix.orthoM(pro, 0, 0, size_width, 0, size_height, -1.f, 1.f);
        Matrix.setIdentityM(mod, 0);
        Matrix.translateM(mod, 0, size_width / 2.f, size_height / 2.f, 0.f);
        Matrix.rotateM(mod, 0, degrees, 0.f, 0.f, 1.f);
        if (mOnlyPortrait) {
            Matrix.scaleM(mod, 0, size_height / 2.f, size_width / -2.f, 1.f);
        } else {
            Matrix.scaleM(mod, 0, size_width / 2.f, size_height / -2.f, 1.f);
        }
        Matrix.multiplyMM(mvp, 0, pro, 0, mod, 0);
    }

    /**
     * Ortho over the pixel rectangle times a centre-translate and half-extent scale with y
     * negated. Together they keep x and flip y in clip space.
     */
    private void getMVP(float[] mvp, int width, int height) {
        float[] pro = new float[16];
        float[] mod = new float[16];
        Matrix.orthoM(pro, 0, 0, width, 0, height, -1.f, 1.f);
        Matrix.setIdentityM(mod, 0);

        Matrix.translateM(mod, 0, width / 2.f, height / 2.f, 0.f);
        Matrix.scaleM(mod, 0, width / 2.f, height / -2.f, 1.f);
        Matrix.multiplyMM(mvp, 0, pro, 0, mod, 0);
    }

    /**
     * Call this before startProjection with the result of the screen-capture consent activity. A
     * null Intent is ignored and leaves the earlier grant in place.
     */
    public static void setProjectionResult(final int resultCode, final Intent resultData) {
        if (resultData == null) {
            HMEVLogUtil.eLog(TAG, "setProjectionResult resultData is null ...");
            return;
        }
        HMEVLogUtil.iLog(TAG, "Enter.setProjectionResult  resultCode " + resultCode);
        mResultCode = resultCode;
        mResultData = resultData;
        Bundle bundle = resultData.getExtras();
        if (bundle != null) {
            HMEVLogUtil.iLog(TAG, "Enter.setProjectionResult  projection " + bundle.get("android.media.projection.extra.EXTRA_MEDIA_PROJECTION"));
        }
    }

    /**
     * Returns 0 or -1. On success the handler thread is running and the EGL context is being
     * created asynchronously on it.
     */
    public int init() {
        HMEVLogUtil.iLog(TAG, "Enter init");
        mProjectionManager = (MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mProjectionManager == null) {
            HMEVLogUtil.eLog(TAG, "mProjectionManager is null");
            return -1;
        }
        if (!setImageParams()) {
            return -1;
        }
        mOrientationChangeCallback = new OrientationChangeCallback(mContext);
        // Looper thread that owns every GL and projection operation; the handler field is set from
        // inside it.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                handler = new Handler();
                Looper.loop();
            }
        }.start();
        // Polls for up to about one second (100 x 10 ms) for the new thread to publish its
        // handler.
        for (int i = 0; i < 100; i++) {
            if (handler != null) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                HMEVLogUtil.eLog(TAG, "sleep message =" + e.getMessage());
            }
        }
        if (handler == null) {
            HMEVLogUtil.eLog(TAG, "handler is null");
            return -1;
        }
        // Posted rather than run here, so the EGL context is current on the handler thread where
        // all GL work happens.
        handler.post(new Runnable() {
            @Override
            public void run() {
                eglContextInit();
            }
        });
        return 0;
    }

    /**
     * Stores density and real screen size in portrait order. For example, a 2340x1080 real size at
     * rotation 1 gives mWidth 1080 and mHeight 2340.
     */
    private boolean setImageParams() {
        WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager != null) {
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            mDisplay = mWindowManager.getDefaultDisplay();
            mDisplay.getMetrics(mDisplayMetrics);
            mDensityDpi = mDisplayMetrics.densityDpi;
            Point point = new Point();
            mDisplay.getRealSize(point);
            int rotation = mDisplay.getRotation();
            if (rotation % 2 != 0) {
                mWidth = point.y;
                mHeight = point.x;
            } else {
                mWidth = point.x;
                mHeight = point.y;
            }
            HMEVLogUtil.iLog(TAG, "setImageParams width is " + mWidth + " height is " + mHeight);
            return true;
        } else {
            HMEVLogUtil.eLog(TAG, "mWindowManager is null");
            return false;
        }
    }

    /**
     * The uninit task is posted before quitSafely, which still runs messages already due, so the
     * EGL teardown happens before the looper exits. Later calls then find handler null and return
     * early or fail.
     */
    public void release() {
        HMEVLogUtil.iLog(TAG, "Enter.release");
        if (handler == null) {
            Log.i(TAG, "handler is null");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                eglContextUninit();
            }
        });
        mNativeObj = 0;
        handler.getLooper().quitSafely();
        handler = null;
        mOrientationChangeCallback = null;
        mProjectionStopCallback = null;
        mDisplayProjectionMatrix = null;
    }

    /**
     * The width and height arguments are only logged; the capture size comes from setImageParams.
     * Returns 0 only when the posted setup task sets mStarted before the wait ends.
     */
    public int startProjection(final int width, final int height) {
        HMEVLogUtil.iLog(TAG, "Enter.startProjection  width " + width + " height " + height);
        // Forces portrait order in case the stored size is landscape, because the vertical texture
        // and reader assume mWidth <= mHeight.
        if (mWidth > mHeight) {
            HMEVLogUtil.iLog(TAG, " mWidth is bigger than mHeight," + mWidth + "mHeight " + mHeight);
            int tempWidth = mWidth;
            int tempHeight = mHeight;
            mHeight = tempWidth;
            mWidth = tempHeight;
        }
        HMEVLogUtil.iLog(TAG, "Enter.startProjection  ====mWidth " + mWidth + "mHeight " + mHeight);
        if (mResultData == null) {
            HMEVLogUtil.eLog(TAG, "Not start projection yet...");
            return -1;
        }
        // Refuses to start while the previous projection has not yet reported onStop.
        if (!mOnStopCalled) {
            HMEVLogUtil.eLog(TAG, "OnStop not called yet, internal state error");
            return -1;
        }
        mStarted = false;
        // Clears the start handshake flag before the task is posted, so a leftover true value
        // cannot end the wait at once.
        synchronized (mHandlerWait) {
            mHandlerWaitNotified = false;
        }
        if (handler == null) {
            HMEVLogUtil.eLog(TAG, "the handler is null");
            return -1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    eglProjectionInit();
                    // getMediaProjection uses the stored grant; a null result undoes the GL and
                    // reader setup and leaves mStarted false.
                    mMediaProjection = mProjectionManager.getMediaProjection(mResultCode, mResultData);
                    if (mMediaProjection == null) {
                        HMEVLogUtil.eLog(TAG, "mMediaProjection is null");
                        eglProjectionUninit();
                        releaseImageReader();
                        return;
                    }
                    Bundle bundle = mResultData.getExtras();
                    if (bundle != null) {
                        HMEVLogUtil.iLog(TAG, "Enter.setProjectionResult  projection " + bundle.get("android.media.projection.extra.EXTRA_MEDIA_PROJECTION"));
                    }
                    mRotation = mDisplay.getRotation();
                    Log.i(TAG, "init mRotation " + mRotation);
                    mMediaProjection.registerCallback(mProjectionStopCallback, handler);
                    // Odd rotation means the screen is landscape now, so the virtual display
                    // starts at mHeight x mWidth on the landscape texture; otherwise it starts
                    // portrait-sized on the portrait texture.
                    if (mRotation % 2 != 0) {
                        mStartedHorizontal = true;
                        mStartedVertical = false;
                        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenCapHorizontal",
                                mHeight, mWidth, mDensityDpi, VIRTUAL_DISPLAY_FLAGS, mGlSurfaceHorizontal,
                                mVirtualDisplayCallback, handler);
                        if (mOnlyPortrait) {
                            if (mWindowSurfaceVertical != null) {
                                mWindowSurfaceVertical.makeCurrent();
                            }
                        } else {
                            if (mWindowSurfaceHorizontal != null) {
                                mWindowSurfaceHorizontal.makeCurrent();
                            }
                        }
                    } else {
                        mStartedHorizontal = false;
                        mStartedVertical = true;
                        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenCapVertical",
                                mWidth, mHeight, mDensityDpi, VIRTUAL_DISPLAY_FLAGS, mGlSurfaceVertical,
                                mVirtualDisplayCallback, handler);
                        if (mWindowSurfaceVertical != null) {
                            mWindowSurfaceVertical.makeCurrent();
                        }
                    }
                    if (mOrientationChangeCallback.canDetectOrientation()) {
                        mOrientationChangeCallback.enable();
                    }
                    // Set last, so the caller sees success only after the virtual display exists.
                    mStarted = true;
                    mStartRotated = 0;
                } catch (IllegalStateException e) {
                    HMEVLogUtil.eLog(TAG, Log.getStackTraceString(e));
                    HMEVLogUtil.eLog(TAG, e.getMessage());
                    // On IllegalStateException the projection is stopped and the GL objects
                    // released when a projection was obtained; the finally block still wakes the
                    // caller.
                    if (mMediaProjection == null) {
                        return;
                    }
                    mMediaProjection.stop();
                    eglProjectionUninit();
                    if (mImageReaderVertical != null) {
                        mImageReaderVertical.setOnImageAvailableListener(null, null);
                        mImageReaderVertical = null;
                    }
                    if (mImageReaderHorizontal != null) {
                        mImageReaderHorizontal.setOnImageAvailableListener(null, null);
                        mImageReaderHorizontal = null;
                    }
                    e.printStackTrace();
                } finally {
                    synchronized (mHandlerWait) {
                        mHandlerWaitNotified = true;
                        mHandlerWait.notifyAll();
                    }
                }
            }
        });
        // Waits about one second at most: the flag is set after the first wait returns, so the
        // loop ends whether or not the task finished, and mStarted decides the result.
        try {
            synchronized (mHandlerWait) {
                while (!mHandlerWaitNotified) {
                    mHandlerWait.wait(1000);
                    mHandlerWaitNotified = true;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Also reached when setup is slower than the wait; the posted task may still finish later.
        if (!mStarted) {
            HMEVLogUtil.eLog(TAG, "startProjection timeout or failed");
            return -1;
        }
        // a thread can only be started once; use a fresh one after a previous projection
        if (rotationThread.getState() != Thread.State.NEW) {
            rotationThread = new RotationThread();
        }
        rotationThread.start();
        HMEVLogUtil.iLog(TAG, "Enter.startProjection  width ");
        return 0;
    }



    /**
     * Clears the grant and the started flags, which stops RotationThread and gates the callbacks,
     * and disables orientation events. It does not release resources; stopProjection does that.
     */
    public int releaseProjection() {
        HMEVLogUtil.iLog(TAG, "Enter.stopProjection");
        mResultData = null;
        if (!mStarted) {
            HMEVLogUtil.eLog(TAG, "projection start failed");
        }
        mStarted = false;
        mStartedVertical = false;
        mStartedHorizontal = false;
        try {
            // Interrupting ends RotationThread's sleep at once; the thread returns from its
            // InterruptedException handler.
            rotationThread.interrupt();
        } catch (SecurityException e) {
            HMEVLogUtil.eLog(TAG, "rotationThread interrupt error ");
            e.printStackTrace();
        }
        if (mOrientationChangeCallback != null) {
            mOrientationChangeCallback.disable();
        }
        // Resets the stop handshake state that stopProjection's wait depends on.
        mStopSucceed = false;
        synchronized (mHandlerWait) {
            mHandlerWaitSecNotified = false;
        }
        if (handler == null) {
            HMEVLogUtil.eLog(TAG, "handler is null");
            return -1;
        }
        return 0;
    }

    /**
     * Detaches the listeners before closing, so no callback arrives on a closed reader.
     */
    public void  releaseImageReader (){
        if (mImageReaderVertical != null) {
            mImageReaderVertical.setOnImageAvailableListener(null, null);
            mImageReaderVertical.close();
            mImageReaderVertical = null;
        }
        if (mImageReaderHorizontal != null) {
            mImageReaderHorizontal.setOnImageAvailableListener(null, null);
            mImageReaderHorizontal.close();
            mImageReaderHorizontal = null;
        }

    }


    /**
     * Returns 1 while a projection grant is stored and 0 otherwise.
     */
    public int getmResultData(){
        if( null == mResultData){
            return 0;
        }else{
            return 1;
        }

    }
    /**
     * Leaves the field set; MediaProjectionStopCallback clears it when onStop arrives.
     */
    public void releaseVirtualDisplay(){
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
        }
    }
    /**
     * Returns 0 only when the posted teardown sets mStopSucceed before the one-second wait ends.
     */
    public int stopProjection() {
        if (releaseProjection() == -1) {
            return -1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mMediaProjection != null) {
                        HMEVLogUtil.iLog(TAG, "call stop");
                        // Waits stopWaitTime ms before tearing down the projection.
                        Thread.sleep(stopWaitTime);
                        // Cleared before stop() so that startProjection is refused until the
                        // onStop callback sets it again.
                        mOnStopCalled = false;
                        releaseVirtualDisplay();
                        mMediaProjection.stop();
                    }
                    eglProjectionUninit();
                    releaseImageReader();
                    mStopSucceed = true;
                } catch (Exception e) {
                    HMEVLogUtil.eLog(TAG, "stopProjection failed");
                    e.printStackTrace();
                } finally {
                    synchronized (mHandlerWait) {
                        mHandlerWaitSecNotified = true;
                        mHandlerWait.notifyAll();
                    }
                }
            }
        });
        // Same one-second handshake as in startProjection, using the second flag on the shared
        // monitor.
        try {
            synchronized (mHandlerWait) {
                while (!mHandlerWaitSecNotified) {
                    mHandlerWait.wait(1000);
                    mHandlerWaitSecNotified = true;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (!mStopSucceed) {
            HMEVLogUtil.eLog(TAG, "stopProjection timeout or failed");
            return -1;
        }
        return 0;
    }

    /**
     * Called from RotationThread and from the orientation listener. It updates mRotation at once,
     * so a second caller sees no change, and posts the retargeting to the handler thread.
     */
    private void checkRotation() {
        int rotation = mDisplay.getRotation();
        if (rotation != mRotation && mStarted) {
            Log.i(TAG, "change from " + mRotation + " to " + rotation);
            mRotation = rotation;
            if (handler == null) {
                HMEVLogUtil.eLog(TAG, "handler is null or handler has been released");
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mMediaProjection == null) {
                        HMEVLogUtil.eLog(TAG, "mMediaProjection is null or mMediaProjection has been stop");
                        return;
                    }
                    // The stop callback is unregistered and registered again on the handler before
                    // the surface and size are swapped.
                    mMediaProjection.unregisterCallback(mProjectionStopCallback);
                    mMediaProjection.registerCallback(mProjectionStopCallback, handler);
                    if (mRotation % 2 != 0) {
                        mStartedHorizontal = true;
                        mStartedVertical = false;
                        // Reuses the same virtual display: it renders into the landscape texture
                        // at mHeight x mWidth, and the started flags make only that texture's
                        // listener draw.
                        mVirtualDisplay.setSurface(mGlSurfaceHorizontal);
                        mVirtualDisplay.resize(mHeight, mWidth, mDensityDpi);
                        if (mOnlyPortrait) {
                            if (mWindowSurfaceVertical != null) {
                                mWindowSurfaceVertical.makeCurrent();
                            }
                        } else {
                            if (mWindowSurfaceHorizontal != null) {
                                mWindowSurfaceHorizontal.makeCurrent();
                            }
                        }
                    } else {
                        mStartedHorizontal = false;
                        mStartedVertical = true;
                        mVirtualDisplay.setSurface(mGlSurfaceVertical);
                        mVirtualDisplay.resize(mWidth, mHeight, mDensityDpi);
                        if (mWindowSurfaceVertical != null) {
                            mWindowSurfaceVertical.makeCurrent();
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns -1000 for a null client; otherwise returns the client's own result after passing it
     * the context from eglContextInit, the context that owns the textures given to
     * provideTextureFrame.
     */
    public int regEglClient(EglFrameCallback client) {
        HMEVLogUtil.iLog(TAG, "Enter regEglClient");
        if (client == null) {
            HMEVLogUtil.eLog(TAG, "client is null");
            return -1000;
        }
        return client.onEglContextChanged(mEglCore.getContext(), false);
    }

    /**
     * Read only by eglProjectionInit and the frame listeners, so set it before startProjection.
     */
    public void setDeliverFrameType(boolean isText) {
        this.mDeliverTexture = isText;
    }

    public void saveBitmapFile(int width, int height) {
        HMEVLogUtil.iLog(TAG, "saveBitmapFile: ===width" + width + ",height:" + height);

        ByteBuffer buf = ByteBuffer.allocateDirect(width * height * 4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
        buf.rewind();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(buf);
        long timestamp = System.currentTimeMillis();
    }

    /**
     * Runs on RotationThread after the warm-up. If at least one image was delivered and none in
     * the last intervals ms, it calls native code with a null buffer. For example, lastTime 1000
     * and now 1250 gives 250 >= 200, so the call is made.
     */
    private void sendLastFrame() {
        long time = System.currentTimeMillis();
        time = time - lastTime;
        if (lastTime == 0L || time < intervals) {
            return;
        }
        HMEVLogUtil.iLog(TAG, "send Last Frame the intervals time is " + time);
        provideScreenFrame(mWidth, mHeight, null, mWidth, mHeight, mNativeObj, 0);
    }

    /**
     * Pixel path: the buffer is the first plane of an RGBA image, or null when sendLastFrame calls
     * it; rotation is in degrees.
     */
    public native void provideScreenFrame(int width, int height, ByteBuffer buffer, int pixelStride, int rowStride, long nativeObj, int rotation);

    /**
     * Texture path: the id belongs to mFrameBuffer in the shared EGL context; rotation is 0 or 180
     * in the calls here.
     */
    public native void provideTextureFrame(int textureId, int width, int height, int rotation, long nativeObj);

    /**
     * Polls every intervals ms while mStarted is true. With a steady rotation the counter goes 0
     * to 2 in the first pass and 3 in the second, so repeat frames can start from the second pass;
     * a rotation mismatch skips the first increment.
     */
    private class RotationThread extends Thread {
        @Override
        public void run() {
            while (mStarted) {
                try {
                    if (mStartRotated <= START_PERIOD) {
                        if (mRotation == mDisplay.getRotation()) {
                            mStartRotated++;
                        }
                    }
                    checkRotation();
                    if (mStartRotated <= START_PERIOD) {
                        mStartRotated++;
                    } else {
                        sendLastFrame();
                    }
                    // An interrupt from releaseProjection ends the thread here; other exceptions
                    // are logged and polling goes on.
                    Thread.sleep(intervals);
                } catch (InterruptedException ie) {
                    HMEVLogUtil.eLog(TAG, "rotation thread has been interrupted ,the error message is " + ie.getMessage());
                    return;
                } catch (Exception e) {
                    HMEVLogUtil.eLog(TAG, "checkRotation error message is " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called on the handler thread for both readers. It sends the newest image and drops any older
     * ones.
     */
    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader) {
            if (!mStarted) {
                return;
            }
            try {
                // During warm-up it sleeps on the handler thread for intervals * START_PERIOD (400
                // ms) before reading, which also delays other work on that thread.
                if (mStartRotated <= START_PERIOD) {
                    Thread.sleep(intervals * START_PERIOD);
                }
                Image image = reader.acquireLatestImage();
                if (image == null) {
                    return;
                }
                Image.Plane[] planes = image.getPlanes();
                // Rotation index times 90 gives degrees. In portrait-only mode, indices 2 and 3
                // add a further 90: index 3 gives (270 + 90) % 360 = 0, and index 2 gives 270.
                int rotationDegrees = mRotation * 90;
                if (mOnlyPortrait && mRotation / 2 != 0) {
                    rotationDegrees = (rotationDegrees + 90) % 360;
                }
                Image.Plane plane = planes[0];
                provideScreenFrame(image.getWidth(), image.getHeight(), plane.getBuffer(), plane.getPixelStride(), plane.getRowStride(), mNativeObj, rotationDegrees);
                // Records the delivery time that sendLastFrame compares against; the image is
                // closed so the reader's two slots can be reused.
                lastTime = System.currentTimeMillis();
                image.close();
            } catch (Exception e) {
                HMEVLogUtil.iLog(TAG, "onImageAvailable errer!");
            }
        }
    }

    /**
     * Runs when the projection stops, whether from stopProjection or from the system. It releases
     * the virtual display, drops the projection and sets mOnStopCalled so a new start is allowed.
     */
    private class MediaProjectionStopCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            HMEVLogUtil.iLog(TAG, "Enter.Call callback onStop");
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }
            mMediaProjection.unregisterCallback(this);
            mMediaProjection = null;
            mOnStopCalled = true;
        }
    }

    /**
     * Orientation sensor events only trigger checkRotation, which reads the real display rotation;
     * the sensor angle itself is ignored.
     */
    private class OrientationChangeCallback extends OrientationEventListener {
        private OrientationChangeCallback(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (mStarted) {
                checkRotation();
            }
        }
    }
}
