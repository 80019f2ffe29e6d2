/*
 * Drives one legacy camera through open, start, stop and release, and hands each NV21 preview
 * frame to native code through provideCameraFrame. startCamera needs a camera from a successful
 * openCamera; it sets size, format, frame-rate range and focus mode, sends the preview to an
 * offscreen SurfaceTexture and queues one callback buffer. onPreviewFrame requeues that same
 * buffer and forwards the bytes only once registNativeObject has stored a nonzero handle. The
 * control methods return 0 on success and -1 after logging an exception.
 */
package com.huawei.videoengine;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.util.List;

public class DeviceLayerCapture implements Camera.PreviewCallback
{
	private static final String TAG = "HMEVDEV";
	private int config_PIXEL_FORMAT = ImageFormat.NV21;
	private Camera camera;
	private SurfaceTexture surfaceTexture;
	private byte[] cbkbuffer;
	private long nativeObject; 

	public int openCamera(int deviceId)
	{
		try 
		{
			HMEVLogUtil.iLog(TAG, "Capture openCamera ---> " + deviceId);
			camera = Camera.open(deviceId);

			return 0;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			HMEVLogUtil.eLog(TAG, Log.getStackTraceString(ex));
			HMEVLogUtil.eLog(TAG, ex.getMessage());
			return -1;
		}
	}
//用于设置摄像头fps
	private void setCamareFps(Camera.Parameters parames, int fps)
	{
		// The platform gives preview rates in thousandths of a frame per second, so a request of
		// 15 becomes 15000.
		fps = fps * 1000;
		List<int[]> fpsRanges = parames.getSupportedPreviewFpsRange();
		// Only ranges containing fps, with an upper bound less than 30 fps above it, can be
		// chosen. With ranges [7000,30000] and [15000,15000], a request of 15 picks [15000,15000].
		// If no range is chosen, the range nearest to fps is used.
		int deta = 30 * 1000;
		int currect_max_fps = 0;
		int currect_min_fps = 0;
		int min_fps = 0, max_fps = 0;
		if (null != fpsRanges)
		{
			// pick the range containing fps whose upper bound is closest to it
			for (int i = 0; i < fpsRanges.size(); i++)
			{
				int[] range = fpsRanges.get(i);
				currect_min_fps = range[0];
				currect_max_fps = range[1];
				if (fps >= currect_min_fps && fps <= currect_max_fps)
				{
					// in this fps range
					if (currect_max_fps - fps < deta)
					{
						deta = currect_max_fps - fps;
						max_fps = currect_max_fps;
						min_fps = currect_min_fps;
					}
				}
			}
			// max_fps still 0 means no range contains the request. Asking for 60 with [7000,30000]
			// and [15000,15000] gives distances 30000 and 45000, so [7000,30000] is set.
			if (0 == max_fps)
			{
				int best = Integer.MAX_VALUE;
				for (int[] range : fpsRanges)
				{
					int d = fps < range[0] ? range[0] - fps : fps - range[1];
					if (d < best)
					{
						best = d;
						min_fps = range[0];
						max_fps = range[1];
					}
				}
			}
			parames.setPreviewFpsRange(min_fps, max_fps);
		}
		else
		{
			// Without range data the rate falls back to a fixed 30 frames per second, whatever was
			// requested.
			parames.setPreviewFrameRate(30);
		}
	}

	public int startCamera(int width, int height, int configfps)
	{
		try
		{
			Camera.Parameters parames;
			HMEVLogUtil.iLog(TAG, "startCamera ---> width = " + width + " height = " + height + "configfps = "
					+ configfps);
			parames = camera.getParameters();
			parames.setPreviewSize(width, height);
			parames.setPreviewFormat(config_PIXEL_FORMAT);
			setCamareFps(parames, configfps);
			if (null != surfaceTexture)
			{
				surfaceTexture.release();
			}
			// The texture only serves as the preview target the camera needs to run; frames are
			// read through the preview callback, so no frame listener is attached.
			surfaceTexture = new SurfaceTexture(0);
			surfaceTexture.setOnFrameAvailableListener(null);
			camera.setPreviewTexture(surfaceTexture);
			List<String> listMode = parames.getSupportedFocusModes();
			if (listMode.size() > 0 && listMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
			{
				parames.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				HMEVLogUtil.iLog(TAG, "set FOCUS_MODE_CONTINUOUS_PICTURE success");
			}
			else
			{
				// An empty focus list throws here, and the catch turns that into a -1 return.
				parames.setFocusMode(listMode.get(0));
				HMEVLogUtil.eLog(TAG, "set FOCUS_MODE_CONTINUOUS_PICTURE fail");
			}
			camera.setParameters(parames);
            PixelFormat pixelFormat = new PixelFormat();
            PixelFormat.getPixelFormatInfo(config_PIXEL_FORMAT,pixelFormat);
            if(camera.getParameters().getPreviewSize() == null) {
                return -1;
            }
			// Size comes from the preview size the camera accepted, not the requested width and
			// height. For 640x480 NV21 at 12 bits per pixel: 640*480*12/8 = 460800 bytes.
			cbkbuffer = new byte[camera.getParameters().getPreviewSize().width
                    * camera.getParameters().getPreviewSize().height * pixelFormat.bitsPerPixel / 8];
			// Only one buffer is queued, so each frame must be handed back in onPreviewFrame or
			// later frames are dropped.
			camera.addCallbackBuffer(cbkbuffer);
			camera.setPreviewCallbackWithBuffer(this);
			camera.startPreview();
			
			return 0;
		}
		catch (Exception ex)
		{
			HMEVLogUtil.eLog(TAG, Log.getStackTraceString(ex));
			HMEVLogUtil.eLog(TAG, ex.getMessage());
			ex.printStackTrace();
			return -1;
		}
	}

	/**
	 * Stops the preview but keeps the camera open; releaseCamare frees it.
	 */
	public int stopCamare()
	{
		try 
		{
			camera.stopPreview();
			return 0;
		}
		catch (Exception ex) 
		{ 
			ex.printStackTrace();
			HMEVLogUtil.eLog(TAG, Log.getStackTraceString(ex));
			HMEVLogUtil.eLog(TAG, ex.getMessage());
			return -1;
		}
	}

	/**
	 * A null camera returns 0, so repeated calls do nothing; the texture is freed together with
	 * the camera.
	 */
	public int releaseCamare()
	{
		try 
		{
			if (null == camera)
			{
				return 0;
			}
	        HMEVLogUtil.eLog(TAG, "Capture releaseCamera ---> ");
	            camera.release();
	            camera = null;
	            if (null != surfaceTexture)
	            {
	                surfaceTexture.release();
	                surfaceTexture = null;
	            }
	        return 0;
		}
		catch (Exception ex) 
		{ 
			ex.printStackTrace();
			HMEVLogUtil.eLog(TAG, Log.getStackTraceString(ex));
			HMEVLogUtil.eLog(TAG, ex.getMessage());
			return -1;
		}
	}

	@Override public void onPreviewFrame(byte[] data, Camera camera) 
	{
		if (null == data||null == camera) 
		{
			HMEVLogUtil.eLog(TAG, "data or camera is null");
		}
		else 
		{
			try
			{
				camera.addCallbackBuffer(data);//保证下一帧源数据保存地址不变
	    		// A zero handle means nothing is registered, so the frame is requeued but not
	    		// forwarded.
	    		if (0 != nativeObject)
	    		{
	    			provideCameraFrame(data, data.length, nativeObject);
	    		}
	    		
			} 
			catch (Exception ex) 
			{ 
				ex.printStackTrace();
				HMEVLogUtil.eLog(TAG, Log.getStackTraceString(ex));
				HMEVLogUtil.eLog(TAG, ex.getMessage());
			}
		}
	}

	/**
	 * The handle stays until replaced; registering 0 stops frames from reaching native code.
	 */
	public void registNativeObject(long nativeObject)
	{
		this.nativeObject = nativeObject;
		HMEVLogUtil.iLog(TAG, "registNativeObject nativeObject = "+ nativeObject);
	}
	native void provideCameraFrame(byte[] data, int length, long pContext);
	
}
