/*
 * Keeps the application in a static field and sets up global toast style and bottom placement.
 */
package com.talnolin.common;

import android.app.Application;
import android.util.TypedValue;
import android.view.Gravity;

import com.hjq.toast.ToastUtils;
import com.talnolin.common.utils.CustomToastStyle;

public class CommonApp {

    public static Application instance;

    public static void init(Application application) {
        instance = application;
        ToastUtils.init(application, new CustomToastStyle());
        // 100 dp is converted to pixels by screen density, e.g. 200 px at density 2.
        ToastUtils.setGravity(Gravity.BOTTOM, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 100, application.getResources().getDisplayMetrics()));
    }

}
