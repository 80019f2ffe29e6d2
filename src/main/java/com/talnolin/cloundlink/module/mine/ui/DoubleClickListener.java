package com.talnolin.cloundlink.module.mine.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * 双击监听：两次点击间隔不超过 DOUBLE_CLICK_TIME 毫秒时回调 onDoubleClick，单击不做处理。
 */
public abstract class DoubleClickListener implements View.OnClickListener {
    private static final long DOUBLE_CLICK_TIME = 300;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime <= DOUBLE_CLICK_TIME) {
            // A third quick click starts a new pair instead of firing again.
            lastClickTime = 0;
            onDoubleClick(v);
        } else {
            lastClickTime = now;
        }
    }

    public abstract void onDoubleClick(View v);
}
