// Stand-in for HMS ScanKit's camera scanner view (com.huawei.hms.hmsscankit.RemoteView), written
// from the app's callers. The camera is a device: this view only shows where its picture would
// be (a dark area with the scan box outlined). Camera frames reach it through onFrame(Bitmap);
// while resumed it decodes them like ScanUtil and reports a code to the result callback, once
// until the callback is set again unless scanning continuously. The torch is a flag; the light
// sensor, where there is one, tells the light callback when it gets dark.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class RemoteView extends FrameLayout implements SensorEventListener {

    /** Below this many lux the torch switch is offered. */
    private static final float DARK_LUX = 10f;

    private final Rect boundingBox;
    private final boolean continuouslyScan;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnResultCallback resultCallback;
    private OnLightVisibleCallBack lightVisibleCallBack;
    private boolean resumed;
    private boolean delivered;
    private boolean lightOn;
    private Boolean lightVisible;

    private RemoteView(Context context, Rect boundingBox, boolean continuouslyScan) {
        super(context);
        this.boundingBox = boundingBox;
        this.continuouslyScan = continuouslyScan;
        setBackgroundColor(Color.DKGRAY);
        setWillNotDraw(false);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public static class Builder {

        private Activity context;
        private Rect boundingBox;
        private boolean continuouslyScan = true;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setContinuouslyScan(boolean continuouslyScan) {
            this.continuouslyScan = continuouslyScan;
            return this;
        }

        /** Code formats to look for; every caller passes 0, all formats, which is what is decoded. */
        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, boundingBox, continuouslyScan);
        }
    }

    public void setOnResultCallback(OnResultCallback callback) {
        resultCallback = callback;
        delivered = false;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        lightVisibleCallBack = callback;
    }

    /** A camera frame: decoded while the view is resumed; a code found goes to the result callback. */
    public void onFrame(Bitmap frame) {
        if (!resumed || resultCallback == null || (delivered && !continuouslyScan)) {
            return;
        }
        Bitmap area = frame;
        Rect box = boundingBox == null ? null : new Rect(boundingBox);
        if (box != null && box.intersect(0, 0, frame.getWidth(), frame.getHeight())) {
            area = Bitmap.createBitmap(frame, box.left, box.top, box.width(), box.height());
        }
        HmsScan[] result = ScanUtil.decodeWithBitmap(getContext(), area,
                new HmsScanAnalyzerOptions.Creator().create());
        if (result.length > 0) {
            delivered = true;
            resultCallback.onResult(result);
        }
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    public void switchLight() {
        lightOn = !lightOn;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor light = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (light != null) {
            sensors.registerListener(this, light, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onPause() {
        resumed = false;
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensors != null) {
            sensors.unregisterListener(this);
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        resultCallback = null;
        lightVisibleCallBack = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean visible = event.values[0] < DARK_LUX || lightOn;
        if (lightVisibleCallBack != null && (lightVisible == null || lightVisible != visible)) {
            lightVisible = visible;
            lightVisibleCallBack.onVisibleChanged(visible);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (boundingBox != null) {
            canvas.drawRect(boundingBox, boxPaint);
        }
    }
}
