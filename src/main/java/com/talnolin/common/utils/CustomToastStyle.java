/*
 * Hands fixed colours, a fixed text size and a fixed corner radius to the toast library through
 * its IToastStyle callbacks.
 */
package com.talnolin.common.utils;

import android.content.res.Resources;
import android.util.TypedValue;

import com.hjq.toast.IToastStyle;

/**
 * The app's toast look: white text on a dark, rounded, slightly see-through box.
 */
public class CustomToastStyle implements IToastStyle {

    @Override
    public int getBackgroundColor() {
        return 0xCC333333;
    }

    @Override
    public int getTextColor() {
        return 0xFFFFFFFF;
    }

    @Override
    public float getTextSize() {
        return 14;
    }

    @Override
    public int getCornerRadius() {
        // Uses the system display metrics, so no Context is needed; 8 dp becomes 24 px at density
        // 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                Resources.getSystem().getDisplayMetrics());
    }
}
