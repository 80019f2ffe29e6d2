package com.talnolin.cloundlink.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片（虚拟背景缩略图）：内容按圆角（或整圆）裁剪，可选一圈边框标出选中项。
 */
public class RoundImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float borderWidth;
    private boolean isCircle;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * @param radius      corner radius in pixels
     * @param borderWidth border width in pixels; 0 draws no border
     * @param borderColor border colour
     * @param isCircle    true clips to a circle and ignores radius
     */
    public void setRadiusAndBorder(int radius, float borderWidth, int borderColor, boolean isCircle) {
        this.radius = radius;
        this.borderWidth = borderWidth;
        this.isCircle = isCircle;
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The picture is cut inside the padding, where it is drawn.
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float r = isCircle ? Math.min(bounds.width(), bounds.height()) / 2 : radius;
        clipPath.reset();
        clipPath.addRoundRect(bounds, r, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            // The stroke lies fully inside the picture's edge.
            float half = borderWidth / 2;
            bounds.inset(half, half);
            canvas.drawRoundRect(bounds, Math.max(0, r - half), Math.max(0, r - half), borderPaint);
        }
    }
}
