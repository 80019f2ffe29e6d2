/*
 * Posts the app's system notifications: download progress, incoming-call alerts and call-ended
 * notices, creating a notification channel first on Android O and later. It also checks and opens
 * notification settings, routes an incoming call to either a notification or
 * InvitedPointCallActivity, and starts or stops BeforeService. A lazily cached NotificationManager
 * and the static enable flag are shared state; enable gates only callEndNotify, initChannel and
 * cancelNotify. CHANNEL_ID and CALL_CHANNEL_ID hold the same string, so deleting CALL_CHANNEL_ID
 * removes the channel that CHANNEL_ID names. Each caller recreates that channel before posting to
 * it.
 */
package com.talnolin.cloundlink.utils;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.module.mine.ui.DownloadActivity;
import com.talnolin.cloundlink.modulev2.MainActivityV2;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.service.BeforeService;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @ClassName：NotifyUtil
 * @Description：消息通知管理类
 */

public class NotifyUtil {
    private static final String TAG = NotifyUtil.class.getSimpleName();
    /**
     * Not final, but it has the same value as CALL_CHANNEL_ID. callEndNotify, initChannel,
     * requestChannel and isNotificationEnabled all address this channel.
     */
    static String CHANNEL_ID = "111";
    private static final String CALL_CHANNEL_ID = "111";

    /**
     * Filled on the first getManager call from whatever context that caller passes. callEndNotify,
     * initChannel, cancelNotify and isNotificationEnabled fetch their own manager instead of using
     * this cache.
     */
    private static NotificationManager manager;


    //推送开关
    public static boolean enable = true;

    /**
     * Lazy and unsynchronized: concurrent first calls may each look up the service, and the last
     * write wins.
     */
    private static NotificationManager getManager(Context context) {
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
    /**
     * Reports the static enable flag. While it is false, callEndNotify, initChannel and
     * cancelNotify do nothing, but the other methods still post or cancel.
     */
    public static boolean isEnable() {
        return enable;
    }

    public static void setEnable(boolean enable) {
        NotifyUtil.enable = enable;
    }

    /**
     * On O and later, registers channelId at low importance with no sound, vibration, lights or
     * badge, a secret lock-screen visibility and DND bypass. It then returns an auto-cancelling
     * builder bound to that channel, so callers only add their intent, progress and ID.
     */
    public static NotificationCompat.Builder getNotificationBuilder(Context context, String title, String content, String channelId){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    context.getPackageName(),
                    //设置通知重要性级别
                    NotificationManager.IMPORTANCE_LOW);
            //获取是否允许通知渗透  --- NotificationChannel.canBypassDnd()
            channel.canBypassDnd();
            // The canBypassDnd() call above only reads a value and drops it. The setters from here
            // on are what configure the channel.
            channel.enableLights(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(false);//不在应用图标上显示角标
            channel.enableVibration(false);
            channel.setSound(null,null);//不设置通知声音
            channel.getGroup();//查询通知行为属于哪个分组
            channel.setBypassDnd(true);//设置是否允许通知渗透
            // The channel must exist before a notification is posted to channelId on O and later,
            // or the system drops that notification.
            getManager(context).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(context, channelId)
                .setAutoCancel(true)
                .setContentTitle(title)  //设置标题
                .setContentText(content)  //设置内容
                .setSmallIcon(R.mipmap.ic_launcher);
    }
    /**
     * The title embeds the percentage, e.g. 42 gives the downloading string followed by "42%...".
     * The notification goes to channel "222" with a determinate bar on a 0–100 scale.
     */
    public static void showNotificationProgressApkDown(Context context, int downloadPercent){
        NotificationCompat.Builder builder = getNotificationBuilder(context,context.getString(R.string.cloudLink_mine_downloading)+downloadPercent+"%...","","222");
        Intent nfIntent = new Intent(context, DownloadActivity.class);
        PendingIntent pendingIntent;
        // From Android 12 on, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // used there. Older versions use FLAG_UPDATE_CURRENT, and every call uses request code 0.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, nfIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentIntent(pendingIntent);
        // Progress updates reuse one notification ID, so this keeps each repost from alerting
        // again.
        builder.setOnlyAlertOnce(true);//设置通知只响铃一次
        builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
        builder.setProgress(100, downloadPercent, false);
        builder.setWhen(System.currentTimeMillis());
        // The ID is the R.drawable.ic_launcher value, the same one showCallPointNotify uses. Each
        // progress update therefore replaces the previous one, and a call alert and a download
        // notice replace each other.
        getManager(context).notify(R.drawable.ic_launcher,builder.build());
    }
    /**
     * Overload for the finished state: it shows the caller's title with a full 100/100 bar under
     * the same ID, replacing the last progress notice.
     */
    public static void showNotificationProgressApkDown(Context context, String title){
        NotificationCompat.Builder builder = getNotificationBuilder(context,title,"","222");
        Intent nfIntent = new Intent(context, DownloadActivity.class);
        PendingIntent pendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, nfIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentIntent(pendingIntent);
        builder.setOnlyAlertOnce(true);//设置通知只响铃一次
        builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
        builder.setProgress(100, 100, false);
        builder.setWhen(System.currentTimeMillis());
        getManager(context).notify(R.drawable.ic_launcher,builder.build());
    }

    // 来电通知
    public static void showCallPointNotify(String name,boolean isMeeting,boolean v){
        // Picks one of four texts from isMeeting and v; e.g. isMeeting=true, v=false selects
        // wantToCallMeeting. The call channel is deleted and recreated at high importance before
        // posting. After the notification is posted, the ringing tone is started and the screen is
        // woken.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            getManager(App.getContext()).deleteNotificationChannel(CALL_CHANNEL_ID);
        }
        String content = "";
        if (isMeeting){
            if (v){
                content = App.getContext().getString(R.string.cloudLink_meeting_wantToVideoMeeting);
            }else{
                content = App.getContext().getString(R.string.cloudLink_meeting_wantToCallMeeting);
            }
        }else{
            if (v){
                content = App.getContext().getString(R.string.cloudLink_meeting_wantToVideo);
            }else{
                content = App.getContext().getString(R.string.cloudLink_meeting_wantToCall);
            }
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CALL_CHANNEL_ID,
                    App.getContext().getPackageName(),
                    //设置通知重要性级别  --- 消息发送方式的配置 -- 屏幕上弹出通知并发生通知声音
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setBypassDnd(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            getManager(App.getContext()).createNotificationChannel(channel);
        }
        // Tapping the alert opens MainActivityV2 rather than the call screen.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getContext(), CALL_CHANNEL_ID);
        Intent nfIntent = new Intent(App.getContext(), MainActivityV2.class);
        PendingIntent pendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(App.getContext(), 0, nfIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(App.getContext(), 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(name); //设置标题
        builder.setContentText(content); //设置内容
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setOnlyAlertOnce(true);//设置通知只响铃一次
        builder.setAutoCancel(true);

        builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
        builder.setWhen(System.currentTimeMillis());

        Notification notification = builder.build();
        // Shares its ID with the download notifications, so it replaces any download notice
        // currently shown.
        getManager(App.getContext()).notify(R.drawable.ic_launcher,notification);
        // 播放来电铃声
        String ringingFile = ConstantsV2.RINGING_FILE;
        // The ringtone is started here, after the notification is posted, so the alert itself
        // relies on this call for sound rather than on builder defaults.
        CallMgrV2.getInstance().startPlayRingingTone(ringingFile);

        UIUtil.wakeUp();
    }



    /**
     * Cancels every notification this app has posted, whatever the enable flag says, unlike
     * cancelNotify.
     */
    public static void cancleNotification(){
        getManager(App.getContext()).cancelAll();

    }

    /**
     * Deletes the call channel even when enable is false. When enable is true, it recreates the
     * channel under CHANNEL_ID, named with the voice-notify string at high importance. It then
     * posts the app name as title and text such as "1001:" followed by the call-ended string.
     */
    public static void callEndNotify(Context context,String number) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getManager(App.getContext()).deleteNotificationChannel(CALL_CHANNEL_ID);
        }
        if (enable) {
            Intent intent = new Intent(context, MainActivityV2.class);
            String channelName = context.getString(R.string.cloudLink_meeting_voiceNotify);

            PendingIntent pi;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The PendingIntent is built from the application context, while the channel and
                // notification use the passed context.
                pi = PendingIntent.getActivity(App.getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pi = PendingIntent.getActivity(App.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationManager manage = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        channelName, manage.IMPORTANCE_HIGH);
                manage.createNotificationChannel(channel);
            }
            Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(number + ":" + context.getString(R.string.cloudLink_meeting_callEnd))
                    .setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(LocContext.getResources(), R.mipmap.ic_launcher))
                    .setContentIntent(pi).setAutoCancel(true).build();
            // ID 1 differs from the ic_launcher ID used for call alerts, so this notice appears
            // alongside an existing call alert instead of replacing it.
            manage.notify(1, notification);
        }
    }

    /**
     * Creates the same high-importance channel that callEndNotify creates, but only while enable
     * is true.
     */
    public static void initChannel(Context context) {
        if (enable) {
            String channelName = context.getString(R.string.cloudLink_meeting_voiceNotify);
            NotificationManager manage = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        channelName, manage.IMPORTANCE_HIGH);
                manage.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Unlike cancleNotification, this does nothing while enable is false.
     */
    public static void cancelNotify(Context context) {
        if (enable) {
            NotificationManager manage = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manage.cancelAll();
        }
    }

    /**
     * Reads only the app-wide notification switch through the compat library; per-channel state is
     * checked in isNotificationEnabled.
     */
    public static boolean checkNotifySetting(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        boolean isOpened = manager.areNotificationsEnabled();
        return isOpened;
    }

    /**
     * The package is placed under both Settings.EXTRA_APP_PACKAGE and the "app_package" key, with
     * the UID under "app_uid", so settings screens reading either form get it. Any exception from
     * the first startActivity falls back to the app-details screen.
     */
    public static void requestNotify(Context context) {
        try {
            //直接跳转到应用通知设置的代码：
            Intent intent = new Intent();
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, LocContext.getPackageName());
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", LocContext.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            // 跳转失败时打开应用信息界面
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", LocContext.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    /**
     * On O and later, opens the settings page for the CHANNEL_ID channel. Below O the intent
     * carries only a package and no action. Any exception leads to the app-details screen instead.
     */
    public static void requestChannel(Context context) {
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                //8.0以上, 跳转到指定的频道设置页面。
                intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, LocContext.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, CHANNEL_ID);

            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", LocContext.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    /**
     * 应用信息界面
     *
     * @param context
     */
    public static void requestSetting(Context context) {
        // Opens the app-details screen with no try/catch, so a failed startActivity reaches the
        // caller.
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", LocContext.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * 检测通知渠道是否开启
     *
     * @param context
     * @return true:开启 false:被关闭
     */
    public static boolean isNotificationEnabled(Context context) {
        // On O and later: a missing channel counts as enabled, and a channel at IMPORTANCE_NONE
        // counts as disabled. Otherwise the app-wide switch is read through reflection, and any
        // reflection failure also counts as enabled. Below O the answer comes from AppOps, and any
        // reflection failure there counts as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = mNotificationManager.getNotificationChannel(CHANNEL_ID);
            if (mChannel == null) {
                return true;
            } else {
                if (mChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
                // 通过系统通知服务查询应用的通知总开关
                try {
                    ApplicationInfo appInfo = context.getApplicationInfo();
                    String pkg = context.getApplicationContext().getPackageName();
                    int uid = appInfo.uid;
                    NotificationManager notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    // getService and areNotificationsEnabledForPackage are not public API, so they
                    // are looked up by name and made accessible. If either is absent, the catch
                    // returns true.
                    Method getServiceMethod = notificationManager.getClass().getDeclaredMethod("getService");
                    getServiceMethod.setAccessible(true);
                    Object notificationService = getServiceMethod.invoke(notificationManager);
                    Method enabledForPackageMethod = notificationService.getClass()
                            .getDeclaredMethod("areNotificationsEnabledForPackage", String.class, int.class);
                    enabledForPackageMethod.setAccessible(true);
                    return (Boolean) enabledForPackageMethod.invoke(notificationService, pkg, uid);
                } catch (Exception e) {
                    return true;
                }
            }
        } else {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                        String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // OP_POST_NOTIFICATION is static, so the object passed to get() is ignored and the
                // field's int value is read.
                int value = (int) opPostNotificationValue.get(Integer.class);
                // Allowed only when AppOps reports exactly MODE_ALLOWED; any other mode returns
                // false.
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Reached only when one of the reflection exceptions above was caught.
            return false;
        }
    }

    /**
     * In the background, the call is first stored in MeetingController. With the screen off, only
     * the call notification is shown. With the screen on, it proceeds only if the ROM-specific
     * background-start check, or on other ROMs the floating-window permission, passes. A
     * foreground or permitted call then opens InvitedPointCallActivity, but only while
     * MeetingController still reports a call coming in.
     */
    public static void intentInvitedPointCall(CallInfo callInfo){
        boolean isMeeting = callInfo.isFocus();
        boolean isVideo = callInfo.isVideoCall();
        if (!UIUtil.isForeground()){
            // 记录来电记录
            MeetingController.getInstance().setTempCallInfo(callInfo);

            if (!App.getInstance().isScreenOn()){
                // Falls back to the peer number when the display name is null or empty.
                showCallPointNotify(TextUtils.isEmpty(callInfo.getPeerDisplayName()) ? callInfo.getPeerNumber() : callInfo.getPeerDisplayName(),
                        isMeeting, isVideo);
                return;
            }else{
                // Each failed permission check returns without a notification or activity; the
                // call stays recorded in MeetingController.
                if (RomUtil.isMiui()) {
                    if (!RomUtil.canBackStartForXiaoMi(App.getContext())) {
                        return;
                    }
                } else  if (RomUtil.isVivo()) {
                    if (!RomUtil.canBackStartForVivo(App.getContext())) {
                        return;
                    }
                }else{
                    if (!PermissionUtils.checkFloatWindowPermission(App.getContext())) {
                        return;
                    }
                }
            }
        }
        // The foreground path also passes through here, so a call that has already ended opens no
        // screen.
        if (!MeetingController.getInstance().isCallComing()){
            return;
        }
        Intent beforeIntent = new Intent(App.getContext(), InvitedPointCallActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than an activity.
        beforeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        beforeIntent.putExtra("call_info",callInfo);
        // VOICE_JOIN_TYPE codes: meeting video 4, meeting voice 1, point-call video 9, point-call
        // voice 6. For example, isFocus=true with isVideoCall=false sends 1.
        if (isMeeting){
            if (isVideo ){
                LogUtil.logInfo("视频会议来电");
                beforeIntent.putExtra("VOICE_JOIN_TYPE",4);
            }else{
                LogUtil.logInfo("语音会议来电");
                beforeIntent.putExtra("VOICE_JOIN_TYPE",1);
            }
        }else{
            LogUtil.logInfo("点呼来电");
            if (callInfo.isVideoCall()){
                beforeIntent.putExtra("VOICE_JOIN_TYPE",9);
            }else{
                beforeIntent.putExtra("VOICE_JOIN_TYPE",6);
            }
        }
        // 当前为会议主持界面则关闭主持界面
        boolean isSponsor = AppUtil.isActivityTop(SponsorMeetingActivity.class, App.getContext());
        // The broadcast goes out before the incoming-call screen starts, so the sponsor screen is
        // asked to close first.
        if(isSponsor){
            // 发送退出会议界面广播
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.call.end", null);
        }

        LogUtil.logInfo("界面启动start");

        App.getContext().startActivity(beforeIntent);

        LogUtil.logInfo("界面启动end");
        // Wakes and unlocks after the activity start has been requested, so the call screen is
        // what shows once the device wakes.
        UIUtil.wakeUpAndUnlock();
    }
    /**
     * Exceptions from startForegroundService are logged under TAG and swallowed, so callers get no
     * failure signal.
     */
    public static void StartBeforeService(Context context) {
        try {
            Intent beforeIntent = new Intent(context, BeforeService.class);
            context.startForegroundService(beforeIntent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logTagged(TAG,"startBeforeService:"+e.getMessage());

        }
    }

    /**
     * Like StartBeforeService, it logs failures and swallows them, here through LogUtil.d.
     */
    public static void StopBeforeService(Context context) {
        try {
            Intent beforeIntent = new Intent(context, BeforeService.class);
            context.stopService(beforeIntent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "stopBeforeService:" + e.getMessage());

        }
    }
}
