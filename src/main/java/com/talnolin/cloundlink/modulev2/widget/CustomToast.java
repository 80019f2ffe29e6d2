/*
 * Shows toasts through one shared Toast whose text is replaced for each message, and cancels it
 * after a delay in milliseconds given by the caller. A message that is empty, or equal to the one
 * still pending, is dropped. The cancel runnable clears lastMsg, so the same text can be shown
 * again once its delay has passed. Each new message removes the pending cancel and posts a fresh
 * one, so only the latest delay counts.
 */
package com.talnolin.cloundlink.modulev2.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class CustomToast {

    private static Toast mToast;
    /**
     * Bound to the main looper, so the cancel runs on the UI thread whichever thread posted it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static Runnable mRunnable = new Runnable() {
        public void run() {
            lastMsg = null;
            mToast.cancel();
        }
    };
    private static String lastMsg;

    public static void showShortToast(Context context, String msg, int duration) {

        if (TextUtils.isEmpty(msg) || TextUtils.equals(msg, lastMsg)) {
            return;
        }
        lastMsg = msg;
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.removeCallbacks(mRunnable);
        // The toast is built only once, so the first call's application context and length (short or long)
        // apply to every later message.
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        }
        mToast.setText(msg);
        mHandler.postDelayed(mRunnable, duration);
        mToast.show();
    }

    public static void showLongToast(Context context, String msg, int duration) {

        if (TextUtils.isEmpty(msg) || TextUtils.equals(msg, lastMsg)) {
            return;
        }
        lastMsg = msg;
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.removeCallbacks(mRunnable);
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        }
        mToast.setText(msg);
        mHandler.postDelayed(mRunnable, duration);
        mToast.show();
    }

    /**
     * Resolves the string resource and shows it through the short variant.
     */
    public static void showToast(Context context, int msgId, int duration) {
        showShortToast(context, context.getResources().getString(msgId), duration);
    }

    public static void showLongToast(Context context, int msgId, int duration) {

        showLongToast(context, context.getResources().getString(msgId), duration);
    }

}
