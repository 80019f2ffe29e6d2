/*
 * Builds the menu in code: a vertical list of rows inside a ScrollView, each row tied to the
 * listener at the same index and dismissing the dialog after it runs. The window placement is
 * chosen once from the orientation passed in. The rows are kept so updateContent can later relabel
 * the rename and auto-unmute rows from the current MeetingController state, matching them by their
 * text.
 */
package com.talnolin.cloundlink.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话中的“更多”菜单：每行一个 SuperTextView，左侧文字来自 items，点击时把这一行交给同位置的
 * 监听（字幕开关据行文字判断当前状态）然后关闭。竖屏时从底部弹出，横屏时靠右占屏宽的 40%。
 * The caller has already chosen every label, the caption ones from isSubtitleEnable too.
 */
public class ListPopWindow extends Dialog {
    /**
     * Rows in the order of items.
     */
    private final List<SuperTextView> rows = new ArrayList<>();

    public ListPopWindow(Activity activity, List<String> items, boolean isSubtitleEnable,
                         List<View.OnClickListener> listeners, int orientation) {
        super(activity, R.style.CloudDialog);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        for (int i = 0; i < items.size(); i++) {
            SuperTextView row = new SuperTextView(activity);
            row.setLeftString(items.get(i));
            row.setLeftTextColor(ContextCompat.getColor(activity, R.color.appTextNormal));
            // When listeners is shorter than items, the extra rows only dismiss.
            View.OnClickListener listener = i < listeners.size() ? listeners.get(i) : null;
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismissal follows the listener, so the listener runs while the dialog is still
                // showing.
                dismiss();
            });
            rows.add(row);
            // Each row spans the list width and takes its own height.
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The ScrollView lets a list taller than the window scroll.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(list);
        setContentView(scrollView);
        // A touch outside the window closes it without calling any row listener.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            // The orientation comes from the caller, so placement follows the value given at
            // construction and is not redone on rotation.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                window.setGravity(Gravity.END | Gravity.BOTTOM);
                WindowManager.LayoutParams lp = window.getAttributes();
                // 40% of the display width in pixels: on a display 2400 px wide the window is 960
                // px.
                lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.4);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            } else {
                window.setGravity(Gravity.BOTTOM);
                // Portrait: full width along the bottom edge.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Both orientations use the same enter and exit animation.
            window.setWindowAnimations(R.style.main_menu_animStyle);
        }
    }

    /**
     * The chairman's rename and auto-unmute switches changed: their rows take the label of the
     * action now on offer.
     */
    public void updateContent() {
        // Labels are compared with the current resource strings, so a row is recognised by its
        // text, not by its position.
        String allowName = getContext().getString(R.string.cloudLink_allow_participant_name_change);
        String disallowName = getContext().getString(R.string.cloudLink_disallow_participant_name_change);
        String allowMute = getContext().getString(R.string.cloudLink_allow_participant_auto_mute);
        String disallowMute = getContext().getString(R.string.cloudLink_disallow_participant_auto_mute);
        for (SuperTextView row : rows) {
            String label = row.getLeftString();
            if (allowName.equals(label) || disallowName.equals(label)) {
                // The label offers the opposite of the current state: while name changes are
                // allowed, the row offers to disallow them.
                row.setLeftString(MeetingController.getInstance().isAllowChangeName() ? disallowName : allowName);
            } else if (allowMute.equals(label) || disallowMute.equals(label)) {
                // Rows with any other label keep their text.
                row.setLeftString(MeetingController.getInstance().isAllowAutoMute() ? disallowMute : allowMute);
            }
        }
    }
}
