/*
 * Runs work on the main thread through one shared Handler: delay posts a one-shot task, while
 * startTimer and stopTimer manage a single repeating task kept in timerTask under the class lock,
 * so at most one periodic timer is active at a time.
 */
package com.talnolin.cloundlink.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程定时：延时执行一次，或一个全局的周期计时（倒计时/会议时长）
 */
public class TimerUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * The current periodic task, or null; read and written only under the TimerUtil class lock.
     */
    private static Runnable timerTask;

    public static void delay(long delayMillis, Runnable runnable) {
        // One-shot tasks are not tracked, so stopTimer does not cancel them.
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * 每 period 毫秒在主线程执行一次 runnable；先停止正在运行的计时
     */
    public static synchronized void startTimer(long period, Runnable runnable) {
        stopTimer();
        timerTask = new Runnable() {
            @Override
            public void run() {
                runnable.run();
                // The user work runs outside the lock and the repost is checked afterwards, so a
                // stopTimer or a new startTimer made before or during this run, even from inside
                // the runnable, ends this chain.
                synchronized (TimerUtil.class) {
                    if (timerTask == this) {
                        HANDLER.postDelayed(this, period);
                    }
                }
            }
        };
        // The first run comes one full period after the call, not at once.
        HANDLER.postDelayed(timerTask, period);
    }

    public static synchronized void stopTimer() {
        if (timerTask != null) {
            HANDLER.removeCallbacks(timerTask);
            timerTask = null;
        }
    }
}
