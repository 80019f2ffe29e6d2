package com.talnolin.cloundlink.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes on one click per interval: clicks within the given number of ms
 * after the last passed one are dropped.
 */
public abstract class OnClickEvent implements View.OnClickListener {

    private final long interval;

    private long lastClickTime;

    private boolean clicked;

    public OnClickEvent(long interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (!clicked || now - lastClickTime >= interval) {
            clicked = true;
            lastClickTime = now;
            singleClick(v);
        }
    }

    public abstract void singleClick(View v);
}
