package com.talnolin.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class RightPicClickEditText extends AppCompatEditText {

    public RightPicClickEditText(Context context) {
        super(context);
    }

    public RightPicClickEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightPicClickEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public interface DrawableRightClickListener {
        void onDrawableRightClickListener(View view);
    }

    public DrawableRightClickListener getDrawableRightClick() {
        return drawableRightClickListener;
    }

    public void setDrawableRightClick(DrawableRightClickListener drawableRightClickListener) {
        this.drawableRightClickListener = drawableRightClickListener;
    }

    public DrawableRightClickListener drawableRightClickListener;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action=event.getAction();
        if (action== MotionEvent.ACTION_DOWN){
            // With a listener set, a down on the right drawable never reaches super, and returning
            // false means this view gets no further events of that gesture.
            if (drawableRightClickListener!=null) {
                // Index 2 is the right drawable (left, top, right, bottom order); null when none
                // is set.
                Drawable rightPic = getCompoundDrawables()[2];
                if (rightPic!=null){
                    //getX是触摸位置相对于控件的坐标
                    int leftEdgeOfRightDrawble = getWidth() - rightPic.getBounds().width();
                    if (event.getX()>=leftEdgeOfRightDrawble){
                       // Fires on the down itself, not on release.
                       drawableRightClickListener.onDrawableRightClickListener(this);
                       // With a listener set, a down on the right drawable is handled here
                       return false;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

}
