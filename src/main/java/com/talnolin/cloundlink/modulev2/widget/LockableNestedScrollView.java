/*
 * A scroll view whose touch scrolling can be turned off with setScrollingEnabled. While it is off,
 * the view neither claims touch events from its children nor consumes its own, so drags do not
 * move it.
 */
package com.talnolin.cloundlink.modulev2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView whose user scrolling can be switched off; scrolls made from code
 * (smoothScrollTo) still move it.
 */
public class LockableNestedScrollView extends NestedScrollView {
    private boolean scrollingEnabled = true;

    public LockableNestedScrollView(Context context) {
        super(context);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves touches with the children, so controls inside stay clickable
        // while scrolling is locked.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also reports the event as unhandled to the parent.
        return scrollingEnabled && super.onTouchEvent(ev);
    }
}
