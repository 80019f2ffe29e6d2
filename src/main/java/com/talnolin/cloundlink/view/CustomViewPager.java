package com.talnolin.cloundlink.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * 会议视频分页：每次滑动开始时询问 CanRightScrollListener，返回 true 时本次滑动不翻页。
 */
public class CustomViewPager extends ViewPager {
    private CanRightScrollListener canRightScrollListener;
    private final int touchSlop;
    private float downX;
    /** Decided once per gesture: null until the finger has moved past the touch slop. */
    private Boolean blocked;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanRightScrollListener(CanRightScrollListener listener) {
        this.canRightScrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !isBlocked(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A blocked gesture is consumed without moving the pages.
        return isBlocked(ev) || super.onTouchEvent(ev);
    }

    /**
     * The offset handed to the listener is the finger's horizontal move since it went down:
     * negative when it moves left, towards the next page.
     */
    private boolean isBlocked(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                blocked = null;
                return false;
            case MotionEvent.ACTION_MOVE:
                float offset = ev.getX() - downX;
                if (blocked == null && Math.abs(offset) > touchSlop) {
                    blocked = canRightScrollListener != null && canRightScrollListener.onScroll(offset);
                }
                return blocked != null && blocked;
            default:
                return blocked != null && blocked;
        }
    }

    /**
     * 是否禁止本次滑动
     */
    public interface CanRightScrollListener {
        /**
         * @param offset horizontal move of the finger, negative towards the next page
         * @return true to keep this gesture from turning the page
         */
        boolean onScroll(float offset);
    }
}
