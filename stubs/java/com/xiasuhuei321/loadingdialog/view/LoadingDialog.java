// Stand-in for LoadingDialog (com.xiasuhuei321.loadingdialog.view.LoadingDialog), written from the
// app's callers: a small dark dialog with a turning ring and an optional text; show opens it,
// close stops the ring and dismisses it. While back is intercepted the dialog cannot be cancelled.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingDialog {

    private final Dialog dialog;
    private final LVCircularRing ring;
    private final TextView loadingText;

    public LoadingDialog(Context context) {
        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        layout.setBackground(background);
        ring = new LVCircularRing(context);
        layout.addView(ring, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)));
        loadingText = new TextView(context);
        loadingText.setTextColor(0xFFFFFFFF);
        loadingText.setPadding(0, dp(context, 12), 0, 0);
        loadingText.setVisibility(View.GONE);
        layout.addView(loadingText);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** The text under the ring; null hides it. */
    public LoadingDialog setLoadingText(String text) {
        loadingText.setText(text);
        loadingText.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /** true: back does not close the dialog. */
    public LoadingDialog setInterceptBack(boolean intercept) {
        dialog.setCancelable(!intercept);
        return this;
    }

    public void show() {
        dialog.show();
        ring.startAnim();
    }

    public void close() {
        ring.stopAnim();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
