// Stand-in for LoadingDialog (com.xiasuhuei321.loadingdialog.view.LoadCircleView), written from
// the app's callers: the line-style loader, a circle of spokes turning while it is shown.
package com.xiasuhuei321.loadingdialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadCircleView extends View {

    private static final int SPOKES = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;

    public LoadCircleView(Context context) {
        this(context, null);
    }

    public LoadCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(cx, cy) - paint.getStrokeWidth();
        float inner = outer / 2f;
        for (int i = 0; i < SPOKES; i++) {
            paint.setColor(0xFFFFFFFF);
            paint.setAlpha(255 * ((i + SPOKES - step) % SPOKES + 1) / SPOKES);
            canvas.save();
            canvas.rotate(360f * i / SPOKES, cx, cy);
            canvas.drawLine(cx, cy - inner, cx, cy - outer, paint);
            canvas.restore();
        }
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            step = (step + 1) % SPOKES;
            postInvalidateDelayed(80);
        }
    }
}
