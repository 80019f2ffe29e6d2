/*
 * Foreground service that shows a meeting-waiting notification; tapping it sends a broadcast to
 * ToMeetingActivityBroadcastReceiver carrying the notification id. A start with a null intent, as
 * in a system restart, only logs and returns START_NOT_STICKY. Any other start builds the
 * notification and promotes the service with id 110.
 */
package com.talnolin.cloundlink.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.receiver.ToMeetingActivityBroadcastReceiver;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NotifyUtil;

public class BeforeService extends Service {

    private final static String TAG = BeforeService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.logTagged(TAG, "===onCreate===");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            LogUtil.logTagged(TAG, "===kill_onStartCommand===");
            return Service.START_NOT_STICKY;
        }
        LogUtil.logTagged(TAG, "===onStartCommand===");
        initBeferService();
        // The base Service implementation returns START_STICKY, so a restart after a kill arrives
        // with a null intent, which the check above handles.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logTagged(TAG, "===onDestroy===");
    }

    /**
     * 初始化前台服务
     */
    private void initBeferService() {
        Intent intent = new Intent(this, ToMeetingActivityBroadcastReceiver.class);
        // Casting keeps only the low 32 bits of the clock value, so the id may be negative. The
        // same value is used as the extra and as the request code, giving each start its own
        // PendingIntent.
        int notificationId = (int) System.currentTimeMillis();
        intent.putExtra("notificationId", notificationId);
        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used
        // there; earlier releases use FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(this, notificationId, intent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Notification notification = NotifyUtil.getNotificationBuilder(this,
                "HWCloudLink", App.getContext().getString(R.string.cloudLink_meeting_confWaiting), "111")
                .setContentIntent(pendingIntent)
                .build();
        try {
            // On API 30 and above the foreground types are declared with the call; any exception
            // is only logged, so the service keeps running without foreground status.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startForeground(110, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                        | ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA
                        | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
            } else {
                startForeground(110, notification);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Error starting foreground service");
        }
    }
}
