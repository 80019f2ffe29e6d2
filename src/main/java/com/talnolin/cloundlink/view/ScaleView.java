/*
 * Zooms and pans its content in response to touch: one finger drags, two fingers pinch, and a
 * short tap is reported as a click. onTouchEvent keeps the gesture state in fields (finger count,
 * click flag, last positions, last finger distance, last computed scale). Dragging moves the pivot
 * that setScaleX/setScaleY scale about, so the visible part shifts while zoomed. Pinching adds to
 * the scale on each move, and lifting a finger clamps it to SCALE_MIN..SCALE_MAX. resetScale and
 * setInitScale let callers restore a scale about the centre.
 */
package com.talnolin.cloundlink.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.talnolin.cloundlink.utils.LogUtil;

/**
 * 视频缩放View
 */
public class ScaleView extends FrameLayout implements View.OnTouchListener {

    private boolean isCanTouch = true;
    private boolean isClick = false;
    private OnClickListener clickListener;
    /**
     * Fingers down in the current gesture: 1 selects the drag branch in ACTION_MOVE and 2 the
     * pinch branch. Any other count, such as a third finger, makes moves do nothing.
     */
    private int point_num = 0;
    public static final float SCALE_MAX = 2.0f;
    private static final float SCALE_MIN = 1f;
    /**
     * oldDist is the finger distance at the previous pinch event and serves as the baseline for
     * the next scale step.
     */
    private double oldDist = 0, moveDist = 0;
    private RectF videoRectF;
    /**
     * Position of the previous event, used to turn each move into a step rather than a total
     * distance.
     */
    private double moveX = 0;
    private double moveY = 0;
    private double downX = 0;
    private double downY = 0;
    private double moveRawX = 0;
    private double moveRawY = 0;
    /**
     * Last scale computed by a pinch, even one that was not applied. It is 0 until the first pinch
     * and again after setInitScale.
     */
    private float nowScale = 0;

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(this);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sw = MeasureSpec.getSize(widthMeasureSpec);
        int sh = MeasureSpec.getSize(heightMeasureSpec);
        // Holds the size given by the measure specs at the origin. The pinch branch uses its
        // centre to recentre the pivot when the content shrinks below 1.
        videoRectF = new RectF(0,0,sw,sh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isCanTouch) return false;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                point_num = 1;
                isClick = true;
                downX = event.getX();
                downY = event.getY();
                moveX = downX;
                moveY = downY;
                // When already zoomed in, the parent must not take the gesture, or dragging could
                // not pan.
                if (getScaleX() > 1){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Sets the distance baseline when the second finger lands. Any tap is cancelled
                // because this is now a pinch.
                oldDist = spacing(event);
                point_num++;
                isClick = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (point_num == 1) { //移动分支
                    // Re-checked on each move, so the parent may intercept (for example to scroll)
                    // only while the scale is 1 or less.
                    getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1);
                        // The click check measures from the touch-down point; the pivot then
                        // moves by the step since the previous event. Dragging left moves the
                        // pivot right.
                        float pX = (float)(downX - event.getX());
                        float pY = (float)(downY - event.getY());
                        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                        if (Math.abs(pX) > touchSlop || Math.abs(pY) > touchSlop) {
                            isClick = false;
                        }
                        pX = (float)(moveX - event.getX());
                        pY = (float)(moveY - event.getY());
                        moveX = event.getX();
                        moveY = event.getY();
                        moveRawX = event.getRawX();
                        moveRawY = event.getRawY();
                        setSelfPivot(pX, pY);
                } else if (point_num == 2) { //缩放分支
                        moveDist = spacing(event);
                        // oldDist is moved on after each move, so every move adds the change in
                        // finger distance since the previous event, as a fraction of the width, to the current
                        // scale. Example: width 1000, fingers going from 200 to 500 apart gives
                        // 0.3, so 1.0 becomes 1.3.
                        double offset = (moveDist - oldDist) / (double) getWidth();
                        oldDist = moveDist;
                        nowScale = (float) (getScaleX() + offset);
                        LogUtil.logTagged("scaleView scale", nowScale + "");
                        // Shrinking below 1 is done about the centre, so the content does not
                        // drift toward the pivot that a drag left behind.
                        if (nowScale < 1.0) {
                            setPivot(videoRectF.right / 2, videoRectF.bottom / 2);
                        }

                        // Scales under 0.4 are not applied and the view keeps its last scale.
                        // nowScale still records the computed value, which the clamp on pointer-up
                        // then raises to 1.
                        if (!(nowScale < 0.4)) {
                            setScale(nowScale);
                        }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                point_num--;
                // Snaps back into range when a finger lifts. Example: a pinch ending at 2.3
                // becomes 2.0, and one ending at 0.7 becomes 1.0.
                if (nowScale < SCALE_MIN) {
                    setScale(SCALE_MIN);
                } else if (nowScale > SCALE_MAX) {
                    setScale(SCALE_MAX);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A click needs a single finger that never passed the touch slop. After a pinch,
                // point_num drops back to 1 on pointer-up but isClick is already false.
                if (this.point_num == 1 && isClick){
                    clickListener.onClick(ScaleView.this);
                }
                point_num = 0;
                downX = 0;
                downY = 0;
                break;

        }
        // Consuming every event, ACTION_DOWN included, is what makes the later MOVE and UP events
        // of the gesture arrive here.
        return true;
    }


    /**
     * With false, onTouchEvent returns false at once, so nothing is consumed and no gesture state
     * changes.
     */
    public void setIsCanTouch(boolean isCanTouch) {
        this.isCanTouch = isCanTouch;
    }

    // 两点的距离
    private double spacing(MotionEvent event) {
        // A pinch needs exactly two pointers. With any other count this returns 0, which would
        // skew a step if it happened mid-pinch.
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        } else {
            return 0;
        }
    }

    /**
     * Adds the drag step to the current pivot and clamps each axis into 0..width and 0..height.
     * Example: pivot x 500, width 1000, step 600 gives 1100, clamped to 1000; a result of -50
     * becomes 0.
     */
    private void setSelfPivot(float pX,float pY){
        float tp_x;
        float tp_y;
        float x = pX + getPivotX();
        float y = pY + getPivotY();
        if (x < 0 && y < 0){
            tp_x = 0;
            tp_y = 0;
        }else if (x >= 0 && y < 0){
            tp_y = 0;
            tp_x = x;
            if (tp_x > getWidth()){tp_x = getWidth();};
        }else if (x < 0 && y >= 0){
            tp_x = 0;
            tp_y = y;
            if (tp_y > getHeight()){tp_y = getHeight();};
        }else {
            tp_x = x;
            tp_y = y;
            if (tp_x > getWidth()){tp_x = getWidth();};
            if (tp_y > getHeight()){tp_y = getHeight();};
        }
        setPivot(tp_x,tp_y);
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPivot(float x, float y) {
        setPivotX(x);
        setPivotY(y);
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * With nowScale still 0 from setInitScale, the clamp yields 1.
     */
    public void resetScale(){
        // Re-applies the last pinch scale, kept within SCALE_MIN..SCALE_MAX, about the centre.
        float scale = Math.max(SCALE_MIN, Math.min(SCALE_MAX, nowScale));
        setScaleX(scale);
        setScaleY(scale);
        setPivot(getWidth() / 2,getHeight() / 2);
    }

    /**
     * Also clears nowScale, so a later resetScale goes back to 1 until the next pinch.
     */
    public void setInitScale(){
        setScaleX(1.0f);
        setScaleY(1.0f);
        setPivot(getWidth() / 2,getHeight() / 2);
        nowScale = 0;
    }


    /**
     * Returning false leaves the event unhandled here, so it goes on to onTouchEvent, which does
     * the real work.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    public interface OnClickListener {
        void onClick(View view);
    }

}
