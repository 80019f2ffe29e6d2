package com.talnolin.cloundlink.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.talnolin.cloundlink.modulev2.common.constant.BroadcastConstant;
import com.talnolin.cloundlink.utils.LogUtil;

/**
 * Follows the phone's call state (ringing, off hook, idle) and tells the meeting and call screens
 * and services, which mute the meeting during a phone call and restore it afterwards.
 */
public class PhoneStateReceiver extends BroadcastReceiver {
    private static final String TAG = "PhoneState";

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        LogUtil.logTaggedObjects(TAG, "phone state", state);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_CALL_STATE_RINGING, null);
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_CALL_STATE_OFFHOOK, null);
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_CALL_STATE_IDLE, null);
        }
    }
}
