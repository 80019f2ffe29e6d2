/*
 * Turns accelerometer readings into a screen rotation angle in degrees and passes each one to a
 * callback. The constructor keeps the Activity weakly and looks up the sensor manager and default
 * accelerometer right away. registerListener and unregisterListener then attach and detach this
 * object as the sensor's listener. A callback must be set before registering, because every event
 * is handed to it directly.
 */
package com.talnolin.cloundlink.listener;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.lang.ref.WeakReference;

public class OrientationListener implements SensorEventListener {
    private static final String TAG = "OrientationListener";

    private SensorManager mSensorManager;
    private Sensor sensor;
    private OnOrientationListener mOnOrientationListener;
    private WeakReference<Activity> mContext;

    public final static int ORIENTATION_UNKNOWN = -1;
    private final static int DATA_X = 0;
    private final static int DATA_Y = 1;
    private final static int DATA_Z = 2;

    private void start() {// 开启
        // 获得传感器管理器
        mSensorManager = (SensorManager) mContext.get()
                .getSystemService(Context.SENSOR_SERVICE);

        // 获得加速度传感器
        sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

    }

    /**
     * Does nothing when the device has no default accelerometer, since getDefaultSensor then
     * returns null.
     */
    public void registerListener() {// 在onResume中注册，注册传感器监听器
        if (mSensorManager != null && sensor != null) {
            mSensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregisterListener() {// 在onPause中注销传感器监听器
        mSensorManager.unregisterListener(this);
    }

    public OrientationListener(Activity context) {
        mContext = new WeakReference<>(context);
        start();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Values are negated so the vector points along gravity: an upright portrait device reads
        // about (0, 9.8, 0), which gives x 0 and y -9.8.
        float x = -sensorEvent.values[DATA_X];
        float y = -sensorEvent.values[DATA_Y];
        float z = -sensorEvent.values[DATA_Z];
        float magnitude = x * x + y * y;

        int orientation = ORIENTATION_UNKNOWN;
        // Compares squared values: x²+y² at least a quarter of z² means the in-plane pull is at
        // least half the z pull. A device lying near flat fails this test and reports
        // ORIENTATION_UNKNOWN.
        if (magnitude * 4 >= z * z) {
            // 屏幕旋转时
            float oneEightyOverPi = 57.29577957855f;
            //通过arctan2获取当前角度值(角度)
            float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
            // Upright portrait gives atan2(9.8, 0) = 90°, so the result is 0. Values (9.8, 0, 0)
            // give atan2(0, -9.8) = 180°, so the result is -90, which the loop below turns into
            // 270.
            orientation = 90 - Math.round(angle);
            // normalize to 0 - 359 range
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        }
        mOnOrientationListener.onOrientationChanged(orientation);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        mOnOrientationListener = listener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(int orientation);
    }
}
