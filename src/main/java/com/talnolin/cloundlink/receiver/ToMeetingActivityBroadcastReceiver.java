/*
 * Handles taps on the meeting notification by logging them and re-sending them on the
 * LocalBroadcast bus as ACTION_MEETING_CLICK_BROAD_CAST, with a null payload.
 */
package com.talnolin.cloundlink.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnolin.cloundlink.modulev2.common.constant.BroadcastConstant;
import com.talnolin.cloundlink.utils.LogUtil;

/**
 * 点击会议前台服务的通知：通知悬浮窗（MinimizeService）返回会议界面
 */
public class ToMeetingActivityBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = ToMeetingActivityBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The PendingIntent that CloudLinkService builds adds no extras, so a tap from that
        // notification logs the default 0.
        LogUtil.logTagged(TAG, "notification clicked " + intent.getIntExtra("notificationId", 0));
        LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_MEETING_CLICK_BROAD_CAST, null);
    }
}
