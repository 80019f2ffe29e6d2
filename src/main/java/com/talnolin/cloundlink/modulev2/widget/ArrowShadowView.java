/*
 * Draws a rounded panel with a triangular arrow on its top edge and an optional blurred shadow,
 * and stacks its children vertically inside it. The constructor reads sizes and colours from
 * styled attributes, falling back to defaults given in sp. onMeasure sizes the view from the
 * children plus arrow height, corner radius, padding and shadow. onLayout places the children one
 * below another under the arrow. dispatchDraw paints the background, arrow, arrow border and
 * shadow before the children draw on top.
 */
package com.talnolin.cloundlink.modulev2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.talnolin.cloundlink.R;

/**
 * 带阴影的箭头控件<br>
 * <br>
 * <p>添加子布局<br>
 */
public class ArrowShadowView extends ViewGroup {

    private int mArrowWidth;// 箭头宽度
    private int mArrowHeight;// 箭头高度
    private int mRadius;// 矩形四个弧角的半径
    private int mBackgroundColor;// 背景颜色
    private int mArrowOffset;// 箭头位置距离矩形四边的偏移量
    private int mShadowColor;// 阴影颜色
    private int mShadowThickness;// 阴影宽度
    private int mBorderWidth;// 边框宽度
    private int mBorderColor;// 边框颜色
    /**
     * Pulls the panel's right edge and the arrow position in from the right side by this many
     * pixels; 0 by default.
     */
    private int marginOffset;

    public ArrowShadowView(Context context) {
        this(context, null);
    }

    public ArrowShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowShadowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mArrowWidth = 40;
        mArrowHeight = 20;
        mRadius = 18;
        mBackgroundColor = 0xffffffff;// 默认白色背景
        mArrowOffset = 0;
        mShadowColor = Color.GRAY;
        mShadowThickness = 0;
        mBorderWidth = 1;
        mBorderColor = Color.GRAY;
        marginOffset = 0;
        // Each value below keeps the field's default, converted from sp to pixels with the display
        // metrics, when the attribute at that index is not set; e.g. the default arrow width of 40
        // becomes 80 px at a scaled density of 2.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArrowShadowView, defStyle, 0);
        mArrowWidth = a.getDimensionPixelSize(2,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mArrowWidth, getResources().getDisplayMetrics()));
        mArrowHeight = a.getDimensionPixelSize(0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mArrowHeight, getResources().getDisplayMetrics()));
        mRadius = a.getDimensionPixelSize(7,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mRadius, getResources().getDisplayMetrics()));
        mBackgroundColor = a.getColor(3, mBackgroundColor);
        mArrowOffset = a.getDimensionPixelSize(1,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mArrowOffset, getResources().getDisplayMetrics()));
        mShadowColor = a.getColor(8, mShadowColor);
        mShadowThickness = a.getDimensionPixelSize(9,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mShadowThickness, getResources().getDisplayMetrics()));
        mBorderWidth = a.getDimensionPixelSize(5,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mBorderWidth, getResources().getDisplayMetrics()));
        mBorderColor = a.getColor(4, mBorderColor);
        marginOffset = a.getDimensionPixelSize(6,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, marginOffset, getResources().getDisplayMetrics()));
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the widest visible child with its horizontal margins; height sums all visible
        // children with vertical margins, plus mArrowHeight + mRadius. Padding and
        // mShadowThickness are added to both. Two 100x50 children, arrow 20, radius 18, no padding
        // or shadow give 100 x 138.
        int count = getChildCount();
        int maxWidth = 0;
        int w = mArrowHeight + mRadius;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // The cast needs MarginLayoutParams, which generateLayoutParams supplies for children
            // inflated from XML.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                w += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        setMeasuredDimension(maxWidth + getPaddingLeft() + getPaddingRight() + mShadowThickness,
                w + getPaddingTop() + getPaddingBottom() + mShadowThickness);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // Child i's top is cT plus its own measured height times i, so equal-height children sit
        // back to back; with arrow 20 and radius 18, cT is 29 and two 50 px children cover 29–79
        // and 79–129.
        int cT = mArrowHeight + mRadius / 2;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int cB = cT + child.getMeasuredHeight() * i + child.getMeasuredHeight();
            child.layout(0, cT + child.getMeasuredHeight() * i, r - l - mRadius / 2 - mShadowThickness, cB);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A software layer lets the BlurMaskFilter used for the shadow take effect.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mBackgroundColor);
        paint.setStyle(Paint.Style.FILL);
        // DST_OVER puts each fill beneath what the layer already holds; the children still appear
        // on top because super.dispatchDraw runs last.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        paint.setColor(mBackgroundColor);
        RectF rectF = new RectF(mShadowThickness, mArrowHeight,
                getMeasuredWidth() - mShadowThickness - marginOffset,
                getMeasuredHeight() - mShadowThickness);
        canvas.drawRoundRect(rectF, mRadius, mRadius, paint);

        Path path = new Path();
        // The arrow base runs from x to x + mArrowWidth with its apex mShadowThickness above the
        // top; width 300, offset 60, marginOffset 0 and arrow width 40 give a base 240–280 and
        // apex at 260.
        int x = getMeasuredWidth() - mArrowOffset - marginOffset;
        path.moveTo(x, mArrowHeight);
        path.lineTo(x + mArrowWidth / 2, 0 - mShadowThickness);
        path.lineTo(x + mArrowWidth, mArrowHeight);
        path.close();
        canvas.drawPath(path, paint);
        //箭头边框画笔
        Paint pt = new Paint();
        //设置画笔宽度
        pt.setStrokeWidth(mBorderWidth);
        //关闭抗锯齿
        pt.setAntiAlias(false);
        pt.setColor(mBorderColor);
        // Only the two slanted sides are stroked, meeting at y 0 rather than the filled apex, so
        // the base blends into the panel.
        canvas.drawLine(x, mArrowHeight, x + mArrowWidth / 2, 0, pt);
        canvas.drawLine(x + mArrowWidth / 2, 0, x + mArrowWidth, mArrowHeight, pt);

        // 画阴影
        if (mShadowThickness > 0) {
            // OUTER blur paints only outside the outline, a halo around the same rectangle as the
            // background; the paint still uses DST_OVER, so the halo stays under the earlier
            // fills.
            paint.setMaskFilter(new BlurMaskFilter(mShadowThickness, BlurMaskFilter.Blur.OUTER));
            paint.setColor(mShadowColor);
            RectF rect = new RectF(mShadowThickness, mArrowHeight + mShadowThickness - mShadowThickness,
                    getMeasuredWidth() - mShadowThickness - marginOffset,
                    getMeasuredHeight() - mShadowThickness);
            canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
