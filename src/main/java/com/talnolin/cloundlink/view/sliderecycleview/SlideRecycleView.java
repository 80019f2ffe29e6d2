package com.talnolin.cloundlink.view.sliderecycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 与会者列表。The participants screen binds and uses it only as a RecyclerView; no caller asks
 * for more.
 */
public class SlideRecycleView extends RecyclerView {
    public SlideRecycleView(Context context) {
        super(context);
    }

    public SlideRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
