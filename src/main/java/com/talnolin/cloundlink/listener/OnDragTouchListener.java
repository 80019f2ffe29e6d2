/*
 * Drags the touched view by the raw finger offset from the touch-down point, kept inside the
 * parent's bounds. A touch that never passes the scaled touch slop becomes a performClick on
 * release. The gesture state is kept per listener, so one instance should serve one view.
 */
package com.talnolin.cloundlink.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lets the user drag a view (the floating local video window) inside its parent. A touch that
 * does not move past the touch slop counts as a click.
 */
public class OnDragTouchListener implements View.OnTouchListener {

    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves during the drag, which
                // would shift coordinates measured relative to the view.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = v.getX();
                downY = v.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Until the finger moves at least slop pixels on either axis, the touch may still
                // be a click. Once dragging starts, it stays a drag until release.
                if (!dragging && Math.abs(dx) < slop && Math.abs(dy) < slop) {
                    return true;
                }
                dragging = true;
                float x = downX + dx;
                float y = downY + dy;
                if (v.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) v.getParent();
                    // For example, with a parent 1080 wide and a view 300 wide, x is clamped to
                    // 0..780. If the view is wider than its parent, max with 0 pins it at 0.
                    x = Math.max(0, Math.min(x, parent.getWidth() - v.getWidth()));
                    y = Math.max(0, Math.min(y, parent.getHeight() - v.getHeight()));
                }
                v.setX(x);
                v.setY(y);
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    v.performClick();
                }
                return true;
            default:
                return false;
        }
    }
}
