/*
 * LinearLayoutManager that catches exceptions thrown while laying out or scrolling vertically, so
 * the RecyclerView carries on instead of crashing. It also turns off predictive item animations.
 */
package com.talnolin.cloundlink.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TryLinearLayoutManager extends LinearLayoutManager {
    public TryLinearLayoutManager(Context context) {
        super(context);
    }

    public TryLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public TryLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        // 布局时的异常只记录日志，不抛出
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // Only a fixed message is logged and the exception itself is dropped. The children may
            // be left partly laid out until the next layout pass.
            Log.d("HWCloudLink","onLayoutChildren: ");
        }
    }

    // 滚动出现异常时不滚动
    @Override
    public int scrollVerticallyBy(int dy,RecyclerView.Recycler recycler,RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        }catch (Exception e){
            e.printStackTrace();
            // Reporting 0 tells RecyclerView that no distance was scrolled for this step.
            return 0;
        }
    }

    /**
     * With false, RecyclerView runs plain item animations and skips the extra layout pass that
     * predictive animations need.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
