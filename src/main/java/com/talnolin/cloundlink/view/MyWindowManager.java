package com.talnolin.cloundlink.view;

import android.content.Context;
import android.view.WindowManager;

/**
 * 悬浮窗管理：持有放进 WindowManager 的 FloatNormalView，会议结束时移除。
 */
public class MyWindowManager {
    private static final MyWindowManager INSTANCE = new MyWindowManager();

    private FloatNormalView normalView;

    private MyWindowManager() {
    }

    public static MyWindowManager getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the float view out of the window, if one is showing, and forgets it.
     */
    public void removeNormalView(Context context) {
        if (normalView == null) {
            return;
        }
        if (normalView.isAttachedToWindow()) {
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeViewImmediate(normalView);
        }
        normalView = null;
    }
}
