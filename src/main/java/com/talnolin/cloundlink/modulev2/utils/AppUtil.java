/*
 * App-wide helpers for audio routing, restart, logout and small window and task checks. Audio
 * detection queries BluetoothAdapter and the AudioManager output devices, and setAudioRouteManager
 * writes those results into the SwitchAudioRouteManager singleton before building an
 * AudioRouteManager. Logout runs through actionLogout, which stops meeting services and matches
 * the message text against localized strings. It then clears stored session keys through
 * exitAppToClear and ends in safeExitApp, which finishes every activity and relaunches
 * LoginActivityV2 in a cleared task with an exit type. Matching uses exact getString text, so msg
 * must carry that exact string in the current locale.
 */
package com.talnolin.cloundlink.modulev2.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.manager.AudioRouteManager;
import com.talnolin.cloundlink.manager.SwitchAudioRouteManager;
import com.talnolin.cloundlink.modulev2.MainActivityV2;
import com.talnolin.cloundlink.modulev2.common.ActivityHelp;
import com.talnolin.cloundlink.modulev2.ui.activity.LoginActivityV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.widget.YesHintPopWindow;
import com.talnolin.cloundlink.service.AuxSendService;
import com.talnolin.cloundlink.service.MinimizeService;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.common.utils.ToastUtil;

import java.util.List;

public class AppUtil {

    private AppUtil() {

    }

    /**
     * Returns true only when Bluetooth exists, is enabled, and the headset profile is connected or
     * still connecting; a null adapter means the device has no Bluetooth.
     */
    public static boolean isBluetoothEarphoneAvailable() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isBluetoothHeadsetConnected = false;
        if (bluetoothAdapter == null) {//当前设备不支持蓝牙
            return false;
        }
        if (bluetoothAdapter.isEnabled()) {//功能已开启
            int connectState =
                    bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);//蓝牙耳机连接状态
            // CONNECTING also counts, so a headset that is still connecting already reports as
            // available.
            if (connectState == BluetoothProfile.STATE_CONNECTED || connectState == BluetoothProfile.STATE_CONNECTING) {
                isBluetoothHeadsetConnected = true;
            }
        }
        return isBluetoothHeadsetConnected;
    }

    /**
     * True if any output device is wired or Bluetooth (A2DP or SCO), so a Bluetooth headphone also
     * makes this true; checkWiredHeadsetOn matches the two wired types only.
     */
    public static boolean checkIsWired() {
        AudioManager audioManager =
                (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo deviceInfo :
                audioDevices) {
            int type = deviceInfo.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                    || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkWiredHeadsetOn() {
        AudioManager audioManager =
                (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo deviceInfo :
                audioDevices) {
            int type = deviceInfo.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                return true;
            }
        }
        return false;
    }

    /**
     * The wired and Bluetooth flags are only ever set to true here; this method never clears them
     * when a device is gone.
     */
    public static void setAudioRouteManager(boolean hasSetting) {
        SwitchAudioRouteManager audioRouteManager = SwitchAudioRouteManager.Companion.getInstance();
        if (AppUtil.checkWiredHeadsetOn()) {//有线
            audioRouteManager.setWiredHeadset(true);
        }
        if (AppUtil.isBluetoothEarphoneAvailable()) {//蓝牙
            audioRouteManager.setBluetoothHeadset(true);
        }
        // headsetPlug is overwritten on each call, and the builder below reads back the value just
        // stored, so this line must run first.
        audioRouteManager.setHeadsetPlug(AppUtil.checkIsWired());

        SwitchAudioRouteManager.Companion.getInstance().setSettingAudioRoute(false);
        new AudioRouteManager.Builder()
                .setHasSetting(hasSetting)
                .setHeadsetPlug(SwitchAudioRouteManager.Companion.getInstance().getHeadsetPlug())
                .build();
    }


    /**
     * 重启应用
     */
    public static void restartApp(Context context) {
        Intent intent = new Intent(context, MainActivityV2.class);
        // NEW_TASK with CLEAR_TASK discards the existing task so MainActivityV2 starts as its only
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ContextCompat.startActivity(context, intent, null);
    }

    /*
     * 退出应用并清空
     */
    public static void exitAppToClear(boolean isLogout) {
        // The logout flag is written first, then each listed session key is removed from encrypted
        // storage.
        EncryptedSPTool.putBoolean(Constant.IS_LOGOUT, isLogout);
        EncryptedSPTool.remove("isVmr");
        EncryptedSPTool.remove("vmr_acceddnumber");
        EncryptedSPTool.remove("vmr_conf_id");
        EncryptedSPTool.remove("is_vmr_2.0_id");
        EncryptedSPTool.remove("meeting_chairman");
        EncryptedSPTool.remove("feedback_update_3");
        EncryptedSPTool.remove("isSupportVmrSubtitle");
        EncryptedSPTool.remove("VmrSubtitleLanguage");
    }

    /**
     * 安全退出应用
     */
    public static void safeExitApp(int type) {
        // Activities are finished before the login screen is launched in a cleared new task; type
        // reaches ActivityUtilV2.startLoginActivityBackground, where -1 adds no exit-type extra.
        ActivityHelp.finishAllActivity();
        App.isLogout = 1;//如果是需要登录，标识退出程序
        ActivityUtilV2.startLoginActivityBackground(App.getInstance(), LoginActivityV2.class, type);
    }

    /**
     * Stops MinimizeService and AuxSendService when MeetingController reports them active, then
     * picks an exit path by exact equality of msg.toString() with localized strings; a null msg
     * throws NullPointerException. Exit types: repeat login 0, false repeat login 11, disabled
     * account 1, disconnection and any other text -1; an expired account goes through a confirm
     * popup first.
     */
    public static void actionLogout(Object msg) {
        Context context = App.getInstance();
        if (MeetingController.getInstance().isMinimize()) {
            context.stopService(new Intent(context, MinimizeService.class));
        }
        if (MeetingController.getInstance().isAux()) {
            context.stopService(new Intent(context, AuxSendService.class));
        }
        if (msg.toString().equals(context.getString(R.string.cloudLink_login_loginRepeat))) {//重复登录提醒
            exitAppToClear(true);
            // scrambleLogin is set before safeExitApp, and once true it also suppresses the logout
            // toast in the final branch below.
            App.scrambleLogin = true;
            safeExitApp(0);
        } else if (msg.toString().equals(context.getString(R.string.cloudLink_login_loginRepeatError))) {//误报重复登录
            exitAppToClear(true);
            App.scrambleLogin = true;
            safeExitApp(11);
        } else if (msg.toString().equals(context.getString(R.string.cloudLink_theAccountIsStoppedByTheServer))) {//账号被禁用
            exitAppToClear(true);
            safeExitApp(1);
        } else if (msg.toString().equals(context.getString(R.string.cloudLink_accountExpired))) {//账号过期
            logoutByRes(R.string.cloudLink_accountExpired, context);
        } else if (msg.toString().equals(context.getString(R.string.cloudLink_loginout_disconnection))) {//已断开连接
            ToastUtil.toast(context.getString(R.string.cloudLink_loginout_disconnection));
            exitAppToClear(true);
            safeExitApp(-1);
        } else {
            // The success toast appears only when none of the password-change, account-lockout or
            // repeat-login flags is set.
            if (!EncryptedSPTool.getBoolean("change_pwd") && !App.accountLockout && !App.scrambleLogin) {
                ToastUtil.toast(context.getString(R.string.cloudLink_logoutSuccess));
            }
            exitAppToClear(true);
            safeExitApp(-1);
        }
    }

    /**
     * Clears stored keys immediately but delays safeExitApp until the user confirms; tapping
     * outside and pressing back are both disabled, so confirming is the only way out.
     */
    private static void logoutByRes(@StringRes int stringRes, Context context) {
        exitAppToClear(true);

        YesHintPopWindow popWindow = new YesHintPopWindow(context);
        popWindow.setMessage(context.getString(stringRes));
        popWindow.setYes(context.getString(R.string.cloudLink_sure));
        popWindow.setPopupGravity(Gravity.CENTER);
        popWindow.setOnlyYes(true);
        popWindow.setOutSideDismiss(false);
        popWindow.setBackPressEnable(false);
        popWindow.setYesOnListener(() -> {
            popWindow.dismiss();
            safeExitApp(-1);
            return null;
        });
        popWindow.showPopupWindow();
    }

    /**
     * Same modal popup as logoutByRes, but confirming only dismisses it: no keys are cleared and
     * the app is not exited.
     */
    public static void forcedExitByRes(@StringRes int stringRes, Context context) {

        YesHintPopWindow popWindow = new YesHintPopWindow(context);
        popWindow.setMessage(context.getString(stringRes));
        popWindow.setYes(context.getString(R.string.cloudLink_sure));
        popWindow.setPopupGravity(Gravity.CENTER);
        popWindow.setOnlyYes(true);
        popWindow.setOutSideDismiss(false);
        popWindow.setBackPressEnable(false);
        popWindow.setYesOnListener(() -> {
            popWindow.dismiss();
            return null;
        });
        popWindow.showPopupWindow();
    }

    /**
     * 沉淀式
     */
    public static void hideStatusBar(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // OR keeps the window's existing flags and adds FULLSCREEN, hiding the status bar for this
        // window only.
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(params);

    }

    /**
     * 指定的Activity是否位置Task的顶层
     */
    public static boolean isActivityTop(Class cls, Context context) {
        if (cls == null) {
            return false;
        }
        // Only the first task from getAppTasks is checked, comparing its top activity's fully
        // qualified class name with cls.getName(); a null or empty list or a missing top activity
        // gives false.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTaskList = manager.getAppTasks();
        return appTaskList != null && appTaskList.size() > 0
                && appTaskList.get(0).getTaskInfo().topActivity != null
                && appTaskList.get(0).getTaskInfo().topActivity.getClassName().equals(cls.getName());
    }

    /**
     * Parses with Integer.valueOf: "42" and "-7" give true, while null, "", " 1" and "2147483648"
     * (above Integer.MAX_VALUE) throw and give false.
     */
    public static boolean isInt(String str) {
        try {
            Integer.valueOf(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


}
