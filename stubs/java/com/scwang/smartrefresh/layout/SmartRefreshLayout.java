// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), written
// from the app's callers: wraps one scrolling child. Pulling down while the child is at its top
// shows a spinner above it and, once pulled far enough, runs the refresh listener until
// finishRefresh; pulling up at its end does the same below it for the load-more listener until
// finishLoadMore. Either can be switched off.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the library, the content never follows the finger: a drag only shows a spinner row above
 * or below it, and releasing far enough starts the listener.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final FrameLayout header;
    private final FrameLayout footer;
    private final int touchSlop;
    private final int triggerDistance;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** +1 pulling down, -1 pulling up, 0 not dragging. */
    private int dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        header = spinnerRow(context);
        footer = spinnerRow(context);
    }

    private static FrameLayout spinnerRow(Context context) {
        FrameLayout row = new FrameLayout(context);
        row.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        row.setVisibility(GONE);
        return row;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
            content.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /**
     * The success flag is ignored here, and in finishLoadMore too; the library uses it to show a
     * success or failure state before hiding the header or footer.
     */
    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        header.setVisibility(GONE);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        loading = false;
        footer.setVisibility(GONE);
        return this;
    }

    private boolean canPullDown() {
        return enableRefresh && refreshListener != null && !refreshing && !loading
                && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadMore && loadMoreListener != null && !refreshing && !loading
                && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && canPullDown()) {
                    dragging = 1;
                } else if (dy < -touchSlop && canPullUp()) {
                    dragging = -1;
                }
                break;
            default:
                break;
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragging == 0) {
            return super.onTouchEvent(event);
        }
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                (dragging > 0 ? header : footer).setVisibility(VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                if (dragging > 0 && dy >= triggerDistance) {
                    refreshing = true;
                    refreshListener.onRefresh(this);
                } else if (dragging < 0 && -dy >= triggerDistance) {
                    loading = true;
                    loadMoreListener.onLoadMore(this);
                } else {
                    (dragging > 0 ? header : footer).setVisibility(GONE);
                }
                dragging = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                (dragging > 0 ? header : footer).setVisibility(GONE);
                dragging = 0;
                break;
            default:
                break;
        }
        return true;
    }
}
