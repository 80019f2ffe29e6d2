package com.talnolin.cloundlink.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for lists whose data is replaced while the user scrolls (contacts, directory):
 * like TryLinearLayoutManager, it logs and swallows exceptions from layout and touch handling
 * instead of letting them propagate.
 */
public class TryRecyclerView extends RecyclerView {
    public TryRecyclerView(Context context) {
        super(context);
    }

    public TryRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TryRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 布局时的异常只记录日志，不抛出
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            Log.d("HWCloudLink", "TryRecyclerView onLayout: " + e.getMessage());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 触摸时出现异常则丢弃本次事件
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            Log.d("HWCloudLink", "TryRecyclerView dispatchTouchEvent: " + e.getMessage());
            return false;
        }
    }
}
