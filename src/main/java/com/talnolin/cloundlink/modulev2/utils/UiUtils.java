/*
 * Static helpers for in-meeting screens: they hand work to the UI thread, show network and volume
 * levels as drawable levels, and show or hide views by id. A null view makes a helper return
 * without doing anything.
 */
package com.talnolin.cloundlink.modulev2.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.utils.UIUtil;

/**
 * 会中界面工具：网络信号、音量、显示隐藏
 */
public class UiUtils {

    public static void runUI(Runnable runnable) {
        BackgroundTasks.getInstance().runOnUiThread(runnable);
    }

    public static boolean isService3() {
        return UIUtil.isService3();
    }

    /**
     * 按网络等级（0 无信号 ... 5 最好）显示信号图标
     */
    public static void setNetLevel(int level, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(R.drawable.ui_utils_net_level);
        // The level is clamped to 0..5, so 7 shows as 5 and -1 as 0; the level drawable picks its
        // picture by this value.
        imageView.setImageLevel(Math.max(0, Math.min(level, 5)));
    }

    /**
     * 按说话音量（0-100）更新麦克风按钮上方的图标
     */
    public static void setVolumeLevel(Context context, int volume, TextView textView) {
        if (textView == null) {
            return;
        }
        Drawable drawable = context.getDrawable(R.drawable.ui_utils_volume_level);
        if (drawable == null) {
            return;
        }
        // Compound drawables are drawn only with explicit bounds, so the drawable's intrinsic size
        // is used.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.setLevel(Math.max(0, Math.min(volume, 100)));
        Drawable[] drawables = textView.getCompoundDrawables();
        // Only the top drawable is replaced; the left, right and bottom ones already on the view
        // are kept.
        textView.setCompoundDrawables(drawables[0], drawable, drawables[2], drawables[3]);
    }

    public static void setVisibility(Activity activity, int viewId, boolean visible) {
        View view = activity.findViewById(viewId);
        if (view != null) {
            // GONE, not INVISIBLE, so a hidden view takes no space in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
