/*
 * A foreground service that keeps the process in the foreground while a call runs. Each start
 * command builds a notification and promotes the service with it; a tap on that notification is
 * delivered to ToMeetingActivityBroadcastReceiver. The service asks not to be restarted if killed,
 * and onDestroy removes the notification.
 */
package com.talnolin.cloundlink.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.receiver.ToMeetingActivityBroadcastReceiver;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NotifyUtil;

/**
 * 通话接通后启动的前台服务，通话期间保持进程在前台；呼叫销毁时由 CallMgrV2 停止
 */
public class CloudLinkService extends Service {
    private static final String TAG = CloudLinkService.class.getSimpleName();

    /**
     * Used both as the notification ID and as the PendingIntent request code, so repeated starts
     * reuse one notification.
     */
    private static final int NOTIFICATION_ID = 120;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.logTagged(TAG, "===onStartCommand===");
        Intent clickIntent = new Intent(this, ToMeetingActivityBroadcastReceiver.class);
        // Apps targeting Android 12 or later must give a mutability flag, and the sender never
        // needs to change this intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, NOTIFICATION_ID, clickIntent,
                PendingIntent.FLAG_IMMUTABLE);
        Notification notification = NotifyUtil.getNotificationBuilder(this, getString(R.string.app_name),
                getString(R.string.cloudLink_meeting_voiceNotify), "111")
                .setContentIntent(pendingIntent)
                .build();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(NOTIFICATION_ID, notification);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Error starting foreground service");
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtil.logTagged(TAG, "===onDestroy===");
        stopForeground(true);
        super.onDestroy();
    }
}
