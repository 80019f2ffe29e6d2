/*
 * Decides whether a touch falls outside an EditText's rectangle in window coordinates; for any
 * other view type it returns false.
 */
package com.talnolin.cloundlink.modulev2.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class ViewUtil {
    public static boolean isOutViewBound(View v, MotionEvent e) {
        boolean isOutBound = false;
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Edges are exclusive, so a touch exactly on the left or top edge counts as outside.
            if (!(e.getX() > left
                    && e.getX() < right
                    && e.getY() > top
                    && e.getY() < bottom)) {
                isOutBound = true;
            }
        }
        return isOutBound;
    }
}
