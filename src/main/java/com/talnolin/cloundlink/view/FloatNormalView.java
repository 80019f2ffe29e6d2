package com.talnolin.cloundlink.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 悬浮窗 View，由 MyWindowManager 管理。The meeting screen only implements its click listener;
 * no line of the app creates one (the minimized meeting window is MinimizeService's).
 */
public class FloatNormalView extends FrameLayout {

    public FloatNormalView(Context context) {
        super(context);
    }

    /**
     * 悬浮窗点击监听
     */
    public interface OnFloatClickListener {
        void onClick();
    }
}
