/*
 * A RecyclerView that caps its own measured width and height at optional pixel limits. The limits
 * come from the MaxLimitRecyclerView XML attributes when the view is built, or from the setters
 * later. onMeasure lets RecyclerView measure normally and then shrinks whichever side is over its
 * cap. A negative limit, the default, means that side is never capped.
 */
package com.talnolin.cloundlink.modulev2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.talnolin.cloundlink.R;

public class MaxLimitRecyclerView extends RecyclerView {
    /**
     * Upper bound in pixels for the measured height; any negative value turns the cap off, and the
     * same rule holds for mMaxWidth.
     */
    private int mMaxHeight = -1;
    private int mMaxWidth = -1;


    public MaxLimitRecyclerView(Context context) {
        this(context, null);
    }

    public MaxLimitRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Both shorter constructors delegate here, so the attributes are read exactly once per
     * instance.
     */
    public MaxLimitRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // If there are no XML attributes, both limits keep their field default of -1 (no limit)
        // until the setters change them.
        if (getContext() == null || attrs == null) {
            return;
        }
        TypedArray a = null;
        try {
            a = getContext().obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView);
            // index 0: max height, index 1: max width
            if (a.hasValue(0)) {
                // The dimension is converted to whole pixels with the fraction dropped, so a
                // 100.7px value gives 100.
                mMaxHeight = a.getDimensionPixelOffset(0, -1);
            }
            if (a.hasValue(1)) {
                mMaxWidth = a.getDimensionPixelOffset(1, -1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (a != null) {
                // Recycling in finally hands the TypedArray back even when reading an attribute
                // throws.
                a.recycle();
            }
        }
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // super measures first, so the cap is applied to the real measured size.
        super.onMeasure(widthSpec, heightSpec);
        boolean needHandle = mMaxHeight >= 0 || mMaxWidth >= 0;
        if (needHandle) {
            int heightSize = getMeasuredHeight();
            int widthSize = getMeasuredWidth();
            // Example: with mMaxHeight 400, a measured height of 650 becomes 400 and 300 stays
            // 300, while a width cap of -1 passes the width through unchanged.
            setMeasuredDimension(mMaxWidth >= 0 && widthSize > mMaxWidth ? mMaxWidth : widthSize,
                    mMaxHeight >= 0 && heightSize > mMaxHeight ? mMaxHeight : heightSize);
        }

    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }
}
