/*
 * Gives a Dialog a full-screen window: the framework's titleless fullscreen black theme, a
 * background colour from the app resources, and a window stretched to the screen in both
 * directions.
 */
package com.talnolin.cloundlink.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.talnolin.cloundlink.R;

/**
 * 全屏对话框：通话中的呼叫/来电界面铺满整个屏幕，内容由调用方 setContentView 设置。
 */
public class FullScreenDialog extends Dialog {

    public FullScreenDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Window window = getWindow();
        if (window != null) {
            // The resource colour replaces the theme's black background.
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.video_popup_back)));
            // MATCH_PARENT both ways makes the window fill the screen even when its content is
            // smaller.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
