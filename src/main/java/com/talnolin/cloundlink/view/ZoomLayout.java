/*
 * Tracks one cumulative scale for the first child and applies it with setScaleX and setScaleY,
 * while panning moves the child through its translation. The child is cut off from touches only
 * during multi-finger gestures or while zoomed in. onTouchEvent then feeds every event to the
 * ScaleGestureDetector, whose onScale callback changes the scale, and handles single-finger drags
 * itself. After each zoom or drag, clampTranslation limits the offset to what the current scale
 * allows.
 */
package com.talnolin.cloundlink.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 共享画面缩放布局：双指缩放其子 View（1 到 SCALE_MAX 倍），放大后单指拖动查看，
 * resetView 恢复原始大小和位置。
 */
public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    private static final float SCALE_MIN = 1f;
    private static final float SCALE_MAX = 4f;

    private final ScaleGestureDetector scaleDetector;
    /**
     * Cumulative zoom factor, kept between SCALE_MIN and SCALE_MAX; at SCALE_MIN single-finger
     * touches pass through to the child.
     */
    private float scale = SCALE_MIN;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Two fingers always zoom; one finger pans only while zoomed in.
        return ev.getPointerCount() > 1 || scale > SCALE_MIN;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event before the drag code, so the scale already reflects the
        // current pinch.
        scaleDetector.onTouchEvent(event);
        View child = getContent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                // 放大时阻止父布局（ViewPager）拦截滑动
                if (scale > SCALE_MIN && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends the drag, and dragging stays false until the next
                // ACTION_DOWN, so lifting back to one finger does not pan.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging && event.getPointerCount() == 1 && child != null && scale > SCALE_MIN) {
                    child.setTranslationX(child.getTranslationX() + event.getX() - lastX);
                    child.setTranslationY(child.getTranslationY() + event.getY() - lastY);
                    clampTranslation(child);
                }
                // The last point is updated even when not panning, so a later move measures its
                // delta from the newest position instead of jumping.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        View child = getContent();
        if (child == null) {
            return false;
        }
        // The detector reports a factor per event, so the running scale is multiplied by it: 3
        // times 1.5 gives 4.5, which is clamped to 4.
        scale = Math.max(SCALE_MIN, Math.min(SCALE_MAX, scale * detector.getScaleFactor()));
        child.setScaleX(scale);
        child.setScaleY(scale);
        // Re-clamps after zooming out; at scale 1 both limits are zero, so the child returns to
        // the centre.
        clampTranslation(child);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * 恢复原始大小和位置
     */
    public void resetView() {
        scale = SCALE_MIN;
        View child = getContent();
        if (child != null) {
            child.setScaleX(SCALE_MIN);
            child.setScaleY(SCALE_MIN);
            child.setTranslationX(0);
            child.setTranslationY(0);
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Keeps the scaled child covering this layout: it may move by at most the part that overflows.
     */
    private void clampTranslation(View child) {
        // With the default centre pivot, a scaled child overflows equally on each side: 1000 px
        // wide at scale 2 overflows by 500 px per side, so translation X stays within ±500.
        float maxX = child.getWidth() * (scale - 1) / 2;
        float maxY = child.getHeight() * (scale - 1) / 2;
        child.setTranslationX(Math.max(-maxX, Math.min(maxX, child.getTranslationX())));
        child.setTranslationY(Math.max(-maxY, Math.min(maxY, child.getTranslationY())));
    }
}
