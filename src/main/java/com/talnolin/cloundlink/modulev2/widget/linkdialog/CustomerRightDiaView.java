/*
 * Draws a circle with a mark inside it as one path and shows only a share of the path's length,
 * given by progress. The mark is a tick here, and subclasses draw other marks through addMark.
 * setDrawDynamic either jumps progress to 1 or runs a ValueAnimator from 0 to 1 whose updates
 * redraw the view. When the animation ends, or one posted frame later in the static case, the
 * FinishDrawListener is told. speed and repeatTime must be set before setDrawDynamic, because they
 * are read only while the animator is built.
 */
package com.talnolin.cloundlink.modulev2.widget.linkdialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.xiasuhuei321.loadingdialog.view.FinishDrawListener;

/**
 * 加载成功标志：圆圈加对勾。With setDrawDynamic(true) the mark is drawn stroke by stroke
 * (repeated setRepeatTime times, faster at speed 2), otherwise at once; either way the
 * FinishDrawListener hears when it is complete.
 */
public class CustomerRightDiaView extends View {
    /**
     * Time in ms for one full pass; speed divides it, so speed 2 gives 400 ms.
     */
    private static final long DRAW_DURATION = 800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path drawn = new Path();
    private final PathMeasure measure = new PathMeasure();
    private FinishDrawListener finishDrawListener;
    private ValueAnimator animator;
    /**
     * Share of the path drawn, from 0 to 1; it starts at 1 so a view that is never animated shows
     * the whole mark.
     */
    private float progress = 1f;
    private int speed = 1;
    private int repeatTime = 0;

    public CustomerRightDiaView(Context context) {
        this(context, null);
    }

    public CustomerRightDiaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerRightDiaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 3 dp in pixels; onDraw also uses it as the inset, so the stroke is not clipped at the
        // view's edges.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setOnDrawFinishListener(FinishDrawListener listener) {
        this.finishDrawListener = listener;
    }

    /**
     * Starts drawing the mark: animated when dynamic, complete at once otherwise.
     */
    public void setDrawDynamic(boolean dynamic) {
        // stopAnim removes the listeners before cancelling; otherwise cancel would call
        // onAnimationEnd and report a finish for the run being replaced.
        stopAnim();
        if (!dynamic) {
            progress = 1f;
            invalidate();
            // Posted rather than called directly, so the listener hears of the finish after this
            // call returns and after the redraw has been queued.
            post(this::dispatchFinish);
            return;
        }
        progress = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DRAW_DURATION / speed);
        // Negative values count as 0; with repeatTime 2 the drawing plays 3 times, and
        // onAnimationEnd fires once, after the last pass.
        animator.setRepeatCount(Math.max(0, repeatTime));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the full mark explicitly, so the final frame does not depend on the value
                // of the last update.
                progress = 1f;
                invalidate();
                dispatchFinish();
            }
        });
        animator.start();
    }

    /**
     * 1 normal, 2 twice as fast.
     */
    public void setSpeed(int speed) {
        // Values below 1 become 1, which keeps the duration division positive; 0 or -3 act as 1.
        this.speed = Math.max(1, speed);
    }

    public void setDrawColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * How many more times the drawing is played after the first.
     */
    public void setRepeatTime(int repeatTime) {
        this.repeatTime = repeatTime;
    }

    private void dispatchFinish() {
        if (finishDrawListener != null) {
            finishDrawListener.dispatchFinishEvent(this);
        }
    }

    private void stopAnim() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so a detached view gets no more redraw updates and reports no finish.
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle's diameter is the smaller of width and height minus twice the stroke width,
        // so the stroke stays inside the view; a 100x80 px view with a 6 px stroke gets a circle
        // of diameter 68.
        float inset = paint.getStrokeWidth();
        float w = getWidth() - 2 * inset;
        float h = getHeight() - 2 * inset;
        path.reset();
        // The circle first, then the mark inside it.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // The mark's coordinates are fractions of the inset w by h box, so it scales with the
        // view.
        addMark(path, inset, w, h);
        drawPart(canvas);
    }

    /**
     * Adds the mark inside the circle: a tick.
     */
    protected void addMark(Path path, float inset, float w, float h) {
        // A tick made of two lines: down-right to the low point, then up-right to the top.
        path.moveTo(inset + w * 0.27f, inset + h * 0.52f);
        path.lineTo(inset + w * 0.44f, inset + h * 0.68f);
        path.lineTo(inset + w * 0.74f, inset + h * 0.36f);
    }

    /**
     * Draws the first progress share of the path's total length, contour by contour.
     */
    private void drawPart(Canvas canvas) {
        // The first pass sums every contour's length: the circle first, then each contour that a
        // moveTo in the mark starts.
        measure.setPath(path, false);
        float total = 0;
        do {
            total += measure.getLength();
        } while (measure.nextContour());
        // Example: progress 0.5 with a circle of 200 px and a tick of 50 px gives 125, so 125 px
        // of the circle are drawn and the tick has not started.
        float left = total * progress;
        // setPath rewinds the measure to the first contour for the drawing pass.
        measure.setPath(path, false);
        do {
            float length = measure.getLength();
            drawn.reset();
            // Each contour is drawn up to the length still left; startWithMoveTo true begins the
            // segment at its own start point.
            measure.getSegment(0, Math.min(length, left), drawn, true);
            canvas.drawPath(drawn, paint);
            // Once left is used up, later contours are skipped; the do-while still runs once for
            // the first contour, which at progress 0 gives an empty segment.
            left -= length;
        } while (left > 0 && measure.nextContour());
    }
}
