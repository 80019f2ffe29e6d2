/*
 * A grid layout manager that turns off predictive item animations and stops layout and prefetch
 * errors from spreading. Layout exceptions are printed as stack traces, and prefetch
 * IllegalArgumentExceptions are logged under the class's simple name.
 */
package com.talnolin.cloundlink.modulev2.widget.showpictures;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolin.cloundlink.utils.LogUtil;

public class PictureGridLayoutManager extends GridLayoutManager {

    private static final String TAG = PictureGridLayoutManager.class.getSimpleName();

    public PictureGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PictureGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public PictureGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    /**
     * 布局子项，捕获并打印布局过程中抛出的异常
     *
     * @param recycler
     * @param state
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在预测布局或向上或向下滚动时，收集所有可以预取情况的项目
     * 捕获 java.lang.IllegalArgumentException 并记录日志
     *
     * @param dx
     * @param dy
     * @param state
     * @param layoutPrefetchRegistry
     */
    @Override
    public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, @androidx.annotation.NonNull LayoutPrefetchRegistry layoutPrefetchRegistry) {
        try {
            super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
        } catch (IllegalArgumentException e) {
            LogUtil.logTagged(TAG, "collectAdjacentPrefetchPositions()  ======> catch exception");
        }
    }
}
