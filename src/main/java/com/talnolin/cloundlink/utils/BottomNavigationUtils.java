/*
 * Makes every item always show its label and turns off the sideways shift of items when the
 * selection changes.
 */
package com.talnolin.cloundlink.utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * 底部导航栏：关闭切换时的位移动画，始终显示文字
 */
public class BottomNavigationUtils {

    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
