/*
 * Converts dp and sp sizes to whole pixels from the display metrics, rounding to the nearest
 * pixel.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp/sp 与 px 换算
 */
public class ScreenUtil {

    public static int dp2ps(Context context, float dp) {
        // At density 2.0, 10.3dp is 20.6px and rounds to 21.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int sp2px(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                LocContext.getResources().getDisplayMetrics()));
    }
}
