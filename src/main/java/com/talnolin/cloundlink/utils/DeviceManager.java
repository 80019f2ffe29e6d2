/*
 * Answers device-type questions from the Android display and camera services. Screen metrics are
 * read once into static fields when the class loads. isPhone measures the default display again on
 * each call. isHubCamera combines a count of camera ids with a scan of each camera's lens facing,
 * and the camera helpers query CameraManager afresh on every call and log what they find.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.talnolin.cloundlink.App;

/**
 * 设备管理
 *
 */
public final class DeviceManager {
	private static final String TAG = "DeviceManager";
	private static final float mDensity;

	private static final int mScreenWidth;

	private static final int mScreenHeight;

	static {
		// Resources.getSystem() gives system-wide metrics without an app Context; the fields are
		// final, so they keep these class-load values for the life of the process.
		Resources mResources = Resources.getSystem();
		DisplayMetrics mDisplayMetrics = mResources.getDisplayMetrics();
		mDensity = mDisplayMetrics.density;
		mScreenWidth = mDisplayMetrics.widthPixels;
		mScreenHeight = mDisplayMetrics.heightPixels;
	}

	private DeviceManager() {
	}

	/**
	 * 是否是silent状态
	 */
	public static boolean isSilentState;

	/**
	 * 是否是手机：屏幕尺寸大于6.6英寸且长边超过900dp视为平板，其余视为手机
	 *
	 * @return true是手机 false是平板
	 */
	public static boolean isPhone() {
		DisplayMetrics dm = new DisplayMetrics();

		WindowManager mWM = (WindowManager) App.AppContext
				.getSystemService(Context.WINDOW_SERVICE);

		mWM.getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;
		int height = dm.heightPixels;
		float dmx = dm.xdpi;
		float dmy = dm.ydpi;
		float density = dm.density;
		// Diagonal in inches from pixel size divided by physical dpi on each axis. Example:
		// 1080x2400 px at 400 dpi gives 2.7 and 6.0 inches, about 6.58 inches diagonal.
		double screenInches = Math.sqrt(Math.pow((width / dmx), 2)
				+ Math.pow((height / dmy), 2));
		LogUtil.logTagged(TAG,"screen size: "+screenInches);
		// Counts as a tablet only if both hold: diagonal over 6.6 inches and long side over 900
		// dp. The 6.58-inch example is a phone. For 1600x2560 px at 240 dpi with density 1.5, the
		// result is about 12.6 inches and about 1707 dp, so this returns false.
		if(!((screenInches > 6.6) && ((Math.max(width, height) / density) > 900))){
			return true;
		}else {
			return false;
		}
	}

	/**
	 * True only when exactly one camera id is listed and some camera reports LENS_FACING_EXTERNAL.
	 */
	public static boolean isHubCamera(Context mContext) {
		/* 摄像头数量 == 1, 且存在外置摄像头 */
		return getCameraCount(mContext) == 1 && hasCamera(mContext, CameraCharacteristics.LENS_FACING_EXTERNAL);
	}

	/**
	 * 获取Camera数量
	 */
	public static int getCameraCount(Context mContext) {
		// Returned unchanged if listing camera ids throws CameraAccessException, and a count of 2
		// keeps isHubCamera false.
		int cameraCount = 2;
		CameraManager mCM = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
		try {
			cameraCount = mCM.getCameraIdList().length;
			LogUtil.logTagged(TAG,"cameraCount=" + cameraCount);
		} catch (CameraAccessException e) {
			e.printStackTrace();
		}
		return cameraCount;
	}

	/**
	 * 判断是否存在指定摄像头
	 *
	 * @param cameraCharacteristics 摄像头 ID（后置：CameraCharacteristics.LENS_FACING_BACK,前置：CameraCharacteristics.LENS_FACING_FRONT,外置：CameraCharacteristics.LENS_FACING_EXTERNAL）
	 * @return 是否存在
	 */
	private static boolean hasCamera(Context mContext, int cameraCharacteristics) {
		boolean hasCamera = false;
		CameraManager mCM = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
		try {
			String[] cameraList = mCM.getCameraIdList();
			LogUtil.logTagged(TAG, "cameraIdList.size =" +cameraList.length);
			for (String str : cameraList) {
				CameraCharacteristics characteristics = mCM.getCameraCharacteristics(str);
				int cameraType = characteristics.get(CameraCharacteristics.LENS_FACING);
				LogUtil.logTagged(TAG , "camera type =="+ cameraType);
				// The flag is overwritten for each id and the loop stops at the first match. The
				// result is true once some camera has the requested facing, and an empty id list
				// or an access failure leaves it false.
				if (cameraType == cameraCharacteristics) {
					hasCamera = true;
				} else {
					hasCamera = false;
				}
				if (hasCamera) {
					break;
				}
			}
			LogUtil.logTagged(TAG,"hasCamera=" + hasCamera);

		} catch (CameraAccessException e) {
			e.printStackTrace();
		}
		return hasCamera;
	}

}
