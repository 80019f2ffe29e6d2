/*
 * Reads the screen size in pixels from the context's display metrics and converts dp to whole
 * pixels.
 */
package com.talnolin.cloundlink.modulev2.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2ps(Context context, float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Converts with the current density and rounds to the nearest pixel. For example, 10dp at
        // density 2.75 is 27.5, which rounds to 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm));
    }
}
