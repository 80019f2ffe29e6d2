/*
 * Lists the device's cameras under readable names and reports, per name, the preview formats and
 * sizes each supports, caching results in static maps shared by all callers. getCameraList builds
 * the name list on first use; getCameraCablities maps a name to its camera index, opens that
 * camera briefly to read its parameters, and caches any non-null result under the name. Capability
 * queries open the camera, so they fail while another user holds it.
 */
package com.huawei.videoengine;

import android.hardware.Camera;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceLayerDevInfo
{
	private static final String TAG = "HMEVDEV";
		
	/**
	 * Keyed by the name built in updateCameraList; entries are only added, so a name keeps its
	 * first successful result.
	 */
	static HashMap<String, ArrayList<DeviceLayerCapabilityInfo>> camerCapabilityMap = new HashMap<String, ArrayList<DeviceLayerCapabilityInfo>>();
	
	/**
	 * Maps each name to the index passed to Camera.open.
	 */
	static HashMap<String, Integer> cameraMap = new HashMap<String, Integer>();
	static ArrayList<String> cameraList = new ArrayList<String>();
	
	private static void updateCameraList() 
	{
		try 
		{
			cameraMap.clear();
			cameraList.clear();
			// 保存当前摄像头的数量
			int cameraCount = Camera.getNumberOfCameras();
			//添加当前所有的摄像头list
			for(int i =0; i < cameraCount; i++)
			{
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				Camera.getCameraInfo(i, cameraInfo);
				if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) 
				{
					// For index 0, back-facing, mounted at 90 degrees the name is "Camera 0,
					// Facing back, Orientation 90"; every camera that is not back-facing is
					// labelled front.
					String cameraName = "Camera " + i + ", Facing back" + ", Orientation " + cameraInfo.orientation;
					cameraMap.put(cameraName, i);
					cameraList.add(cameraName);
				}
				else 
				{
					String cameraName = "Camera " + i + ", Facing front"+ ", Orientation " + cameraInfo.orientation;
					cameraMap.put(cameraName, i);
					cameraList.add(cameraName);
				}
			}
		}
		catch(Exception ex) 
		{
			HMEVLogUtil.eLog(TAG, Log.getStackTraceString(ex));
			HMEVLogUtil.eLog(TAG, ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	public static String[] getCameraList()
	{
		// The list is built only while empty, so cameras are not re-enumerated after the first
		// non-empty result; a device with no cameras gives null.
		if (cameraList.size() <= 0) 
		{
			updateCameraList();
		}
		
		if (0 == cameraList.size()) 
		{
			return null;
		}
		else
		{
			return cameraList.toArray(new String[cameraList.size()]);
		}
	}
	
	static ArrayList<DeviceLayerCapabilityInfo> getCapabilities(int deviceId)
	{
		Camera camera = null;
		try 
		{
			HMEVLogUtil.iLog(TAG, "getCapabilities cameraId = " + deviceId);
            camera = Camera.open(deviceId);
			Camera.Parameters params = camera.getParameters();
			List<Camera.Size> sizes = params.getSupportedPreviewSizes();
			List<Integer> frameRates = params.getSupportedPreviewFrameRates();

			if (sizes == null || frameRates == null)
			{
				HMEVLogUtil.iLog(TAG, "sizes == null or frameRates == null") ;
				return null;
			}
			
			List<Integer> formatList = params.getSupportedPreviewFormats();
            int maxFormat = formatList.size();
            int maxSize = sizes.size();
			int maxFormatLength = 0;
			int formatIndex = 0,formatBeginIndex = 0,formatLengthIndex = 0;
			// Every entry gets the highest listed rate: with rates 15, 24 and 30, each capability
			// reports 30.
			int fpslimit = 0;
			
			//find limited fpslimit
			for (Integer rate : frameRates)
			{
				if (rate > fpslimit)
				{
					fpslimit = rate;
				}
			}
			
			ArrayList<DeviceLayerCapabilityInfo> cablities = new ArrayList<DeviceLayerCapabilityInfo>();
			for (Integer format : formatList)
			{
				// Format k covers indices k*maxSize up to (k+1)*maxSize, and subtracting the begin
				// index pairs it with every size in order. With 2 formats and 3 sizes this yields
				// 6 entries, each format with sizes 0, 1 and 2.
				formatBeginIndex = formatIndex * maxSize;
				formatLengthIndex = maxSize;
				formatIndex++;
				formatLengthIndex = formatLengthIndex * formatIndex;
				maxFormatLength = formatLengthIndex;
				
				for (int i = formatBeginIndex; i < maxFormatLength; i++)
				{
					Camera.Size size = sizes.get(i - formatBeginIndex);
					//记录每一个capability
		    		DeviceLayerCapabilityInfo capTemp = new DeviceLayerCapabilityInfo();
		    		//设置参数
		    		capTemp.setWidth(size.width);
		    		capTemp.setHeight(size.height);
		    		capTemp.setFormat(format);
		    		capTemp.setFps(fpslimit);
		    		//添加到集合中
		    		cablities.add(capTemp);
				}
			}
			
			return cablities;
		}
		catch(Exception ex) 
		{
			HMEVLogUtil.eLog(TAG, Log.getStackTraceString(ex));
			HMEVLogUtil.eLog(TAG, ex.getMessage());
	         return null;
		}
		finally {
            // Runs on every exit, including the early null return and exceptions, so this query
            // does not leave the camera open.
            if (camera != null) {
                camera.release();
            }
        }
		
	}
	
	static ArrayList<DeviceLayerCapabilityInfo> getCapabilities(String cameraIdStr)
	{
		if(camerCapabilityMap.containsKey(cameraIdStr)) 
		{
			return camerCapabilityMap.get(cameraIdStr);
		}
		else 
		{
			updateCameraList();
			
			if(camerCapabilityMap.containsKey(cameraIdStr)) 
			{
				return camerCapabilityMap.get(cameraIdStr);
			}
			else 
			{
				if (cameraMap.size() == 0)
				{
					HMEVLogUtil.iLog(TAG, "cameraMap.size() == 0");
					return null;
				}
				
				int deviceId;
				try 
				{
					// A name missing from cameraMap unboxes null and throws, which the catch turns
					// into a null return.
					int i = cameraMap.get(cameraIdStr);
					deviceId = i;
					Thread.currentThread();
					Thread.sleep(200);
					ArrayList<DeviceLayerCapabilityInfo> cablities = getCapabilities(deviceId);
					if (null == cablities) 
					{
						return null;
					}
					else 
					{
						// Only successful results are cached, so a failed query is retried on the
						// next call.
						camerCapabilityMap.put(cameraIdStr, cablities);
						return camerCapabilityMap.get(cameraIdStr);
					}
					
				} 
				catch(Exception ex) 
				{
					HMEVLogUtil.eLog(TAG, Log.getStackTraceString(ex));
					HMEVLogUtil.eLog(TAG, ex.getMessage());
					ex.printStackTrace();
			        return null;
				}
			}
		}
	}
	
	public static DeviceLayerCapabilityInfo[] getCameraCablities(String cameraIdStr)
	{
		HMEVLogUtil.iLog(TAG, "cameraIdStr = "+ cameraIdStr );
		ArrayList<DeviceLayerCapabilityInfo> capalibites = getCapabilities(cameraIdStr);
		if (null == capalibites) 
		{
			HMEVLogUtil.iLog(TAG, "capalibites == null");
			return null;
		}
		
		return capalibites.toArray(new DeviceLayerCapabilityInfo[capalibites.size()]);
	}
}
