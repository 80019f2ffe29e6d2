/*
 * A GLSurfaceView that acts as its own renderer on an OpenGL ES 2 context, forwarding surface
 * creation, size changes and each frame to native code along with the handle stored by
 * registNativeObject. Drawing, handle registration and image-buffer growth all lock on the view
 * itself, so neither the handle nor the buffer changes in the middle of a draw. It also keeps a
 * fixed 1024-byte direct buffer, a growable direct image buffer with its dimensions, and the GPU
 * renderer string.
 */
package com.huawei.videoengine;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class DeviceLayerOpenGLView extends GLSurfaceView implements GLSurfaceView.Renderer
{
    /**
     * Zero until registNativeObject runs; callbacks that arrive earlier pass 0.
     */
    private long  nativeObject;
    private int   wndWidth;
    private int   wndwHeight;
    private int   imgWidth;
    private int   imgHeight;
    private ByteBuffer byteBuffer;
    private ByteBuffer imgByteBuffer;
    /**
     * Static, so every view shares it; it is filled on the GL thread when a surface is created.
     */
    private static String glRenderer = "";
    int index;
    
    
    public DeviceLayerOpenGLView(Context context)
    {
    	super(context);
        nativeObject = 0;
        wndWidth = 0;
        wndwHeight = 0;
        imgWidth = 0;
        imgHeight = 0;
        index = 0;
        byteBuffer = null;
        imgByteBuffer = null;
        
        byteBuffer = ByteBuffer.allocateDirect(1024);
        getOpenGLEsVersion(context);
        // GLSurfaceView requires the client version to be set before setRenderer, which starts the
        // render thread.
        this.setEGLContextClientVersion(2);
        this.setRenderer(this);
        // Before layout these are usually 0; the real size arrives in onSurfaceChanged.
        wndWidth = this.getWidth();
        wndwHeight = this.getHeight();
        HMEVLogUtil.iLog("HMEVDEV", "DeviceLayerOpenGLView ------ "+ System.identityHashCode(this));
    }
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) 
    {
    	wndWidth = this.getWidth();
    	wndwHeight = this.getHeight();
    	glRenderer = gl.glGetString(GL10.GL_RENDERER);
    	HMEVLogUtil.iLog("HMEVDEV", "onSurfaceCreated ------ "+ nativeObject);
    	devRenderCreateNative(nativeObject);
    } 
    
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) 
    {
    	wndWidth = width; 
    	wndwHeight = height;
    	
    	HMEVLogUtil.iLog("HMEVDEV", "onSurfaceChanged ------ "+ nativeObject + " wndWidth = "+ wndWidth + " wndwHeight = "+ wndwHeight);
    	devRenderChangedNative(nativeObject);
    }

    @Override
    public void onDrawFrame(GL10 gl)
    {
    	synchronized(this) 
    	{
    	devRenderDrawNative(nativeObject);
    	}
    	
    	// The check comes before the increment, so the first log appears at frame 1002 and later
    	// ones every 1001 frames.
    	if (index > 1000) {
			HMEVLogUtil.iLog("HMEVDEV", "onDrawFrame ------ "+ System.identityHashCode(this) +", nativeObject = " + nativeObject);
			index = 0;
		}
		index ++;
    }

    private native void devRenderCreateNative(long nativeObject);
    private native void devRenderChangedNative(long nativeObject);
    private native void devRenderDrawNative(long nativeObject);
    
    public void registNativeObject(long nativeObject)
    {
    	synchronized(this) 
    	{
    	this.nativeObject = nativeObject;
    	}
    	HMEVLogUtil.iLog("HMEVDEV", "OpenGL View registNativeObject nativeObject = "+ nativeObject);
    }
    
    public int getWndWidth(){
        return wndWidth;
    }

    public int getWndwHeight() {
        return wndwHeight;
    }
    
    public ByteBuffer getByteBuffer() {
    	return byteBuffer;
    }
    
    public ByteBuffer allocImgByteBuffer(int imgWidth,int imgHeight,int bufferLenth) {
    	try {
	    	synchronized(this) {
				// The buffer only grows: a request no larger than the current capacity reuses it,
				// and a larger one replaces it without copying the old contents. With capacity
				// 1000, a request of 800 keeps it and 1200 allocates a new one.
				if((null == imgByteBuffer)||(imgByteBuffer.capacity() < bufferLenth)) {
					HMEVLogUtil.iLog("HMEVDEV", "allocImgByteBuffer bufferLength = "+ bufferLenth+ ", imgWidth = "+ imgWidth + ", imgHeight = "+ imgHeight);
					imgByteBuffer = ByteBuffer.allocateDirect(bufferLenth);
				}
	    	}
	
	    	this.imgWidth = imgWidth;
	    	this.imgHeight = imgHeight;
	    	return imgByteBuffer;
    	}catch(Exception ex) {
    		ex.printStackTrace();
    	}
    	return null;
    }
    
    public int getImgWidth()
    {
    	return imgWidth;
    }
    
    public int getImgHeight()
    {
    	return imgHeight;
    }
    
    public ByteBuffer getImgByteBuffer()
    {
    	return imgByteBuffer;
    }
    
    /**
     * reqGlEsVersion packs the major version in the upper 16 bits and the minor in the lower, so
     * 2.0 is 0x20000; 0 is returned when the service or its info is missing, which makes
     * isSupported false.
     */
    public static int getOpenGLEsVersion(Context context) 
    {
        final ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) 
        {
            return 0x00000;
        }
        final ConfigurationInfo info = manager.getDeviceConfigurationInfo();
        if (info == null) 
        {
            return 0x00000;
        }
        HMEVLogUtil.iLog("HMEVDEV", "info.reqGlEsVersion = "+ info.reqGlEsVersion);
        return info.reqGlEsVersion;
    }
    
    public static String getGlRenderer()
    {
    	return glRenderer;
    }
    
    // OpenGL ES 2.0 or newer
    public static boolean isSupported(Context context) 
    {
        return getOpenGLEsVersion(context) >= 0x20000;
    }    
    
}
