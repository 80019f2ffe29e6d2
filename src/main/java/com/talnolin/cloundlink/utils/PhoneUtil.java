/*
 * Static helpers for phone and device state: opening the dialer, checking telephony call state,
 * the time zone, clipboard copy with a toast, the auto-rotate setting, and fields from
 * android.os.Build.
 */
package com.talnolin.cloundlink.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.common.utils.ToastUtil;

import java.util.Calendar;

/**
 * @ClassName：PhoneUtil
 * @Description：手机相关工具类
 */

public class PhoneUtil {

    /**
     * @param context
     * @param phoneNo
     * @Description 打开拨号界面并填入号码
     */
    public static void call(Context context, String phoneNo) {
        // ACTION_DIAL only fills in the dialer and places no call, so it needs no call permission;
        // a null phoneNo yields "tel:null".
        Intent intent = new Intent("android.intent.action.DIAL");
        Uri data = Uri.parse("tel:" + phoneNo);
        intent.setData(data);
        context.startActivity(intent);
    }

    /*判断是否有电话通话*/
    public static boolean isTelephonyCalling() {
        TelephonyManager phoneManager = (TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // True while a telephony call is off-hook or ringing; the state is read twice, once per
        // comparison.
        if (phoneManager.CALL_STATE_OFFHOOK == phoneManager.getCallState() ||
                phoneManager.CALL_STATE_RINGING == phoneManager.getCallState()) {
            return true;
        }
        return false;
    }

    public static String getTimeZone() {
        // Returns the default zone's ID, e.g. "Europe/Berlin".
        return Calendar.getInstance().getTimeZone().getID();
    }

    public static int getTimeZoneOffset() {
        // Raw offset in milliseconds, without daylight saving; e.g. UTC+8 gives 28800000.
        return Calendar.getInstance().getTimeZone().getRawOffset();
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip and then shows the copied toast.
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
        ToastUtil.toast(App.getContext().getResources().getString(R.string.cloudLink_meeting_copyToClipboard));
    }

    public static boolean isScreenAutoRotate() {
        boolean flag = false;

        try {
            // Only the value 1 counts as on; a missing setting leaves the result false.
            if (Settings.System.getInt(App.getContext().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 1)
                flag = true;
        } catch (Settings.SettingNotFoundException e) {
        }

        return flag;
    }


    /**
     * 返回当前手机系统版本名称
     *
     * @return 当前手机系统版本名称
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 返回当前手机系统SDK的版本号
     *
     * @return 当前手机系统SDK的版本号
     */
    public static String getAPIVersion() {
        // Returns the SDK level as text, e.g. 33 gives "33".
        return Build.VERSION.SDK_INT + "";
    }

    /**
     * 获得手机的型号
     *
     * @return 当前手机的型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 返回设备名称
     *
     * @return 设备名称
     */
    public static String getDeviceName() {
        return Build.DEVICE;
    }

    /**
     * 获取手机品牌
     *
     * @return 手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

}
