/*
 * Shrinks the text of a number field until it fits the width: a TextWatcher, width changes and
 * setMinTextSize all call refitText, which steps the size down from maxTextSize towards
 * minTextSize using a private Paint. A tap released over the right-hand compound drawable goes to
 * DrawableRightListener instead of the editor.
 */
package com.talnolin.cloundlink.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 拨号号码输入框：号码变长时缩小字号以放入一行（不小于 setMinTextSize 的值），
 * 点击右侧图标时通知 DrawableRightListener（删除一位）。
 */
public class AutoFitEditText extends AppCompatEditText {
    /**
     * A separate Paint lets refitText try sizes without changing the view's own text size at each
     * step.
     */
    private final Paint measurePaint = new Paint();
    private float maxTextSize;
    private float minTextSize;
    private DrawableRightListener drawableRightListener;

    public AutoFitEditText(Context context) {
        this(context, null);
    }

    public AutoFitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoFitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The size from the layout or theme becomes the largest size; with the minimum equal to
        // it, text never shrinks until setMinTextSize lowers the floor.
        maxTextSize = getTextSize();
        minTextSize = maxTextSize;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before layout the width is 0 and refitText returns at once; onSizeChanged fits
                // the text once a width exists.
                refitText(s.toString(), getWidth());
            }
        });
    }

    /**
     * Smallest size in pixels the text may shrink to. A minimum above the current size becomes
     * the size the text starts from.
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        if (minTextSize > maxTextSize) {
            // Raising the start size keeps max at or above min, so refitText always has a valid
            // range.
            maxTextSize = minTextSize;
        }
        refitText(getText() == null ? "" : getText().toString(), getWidth());
    }

    public void setDrawableRightListener(DrawableRightListener listener) {
        this.drawableRightListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width affects the fit, so height-only changes skip the work.
        if (w != oldw) {
            refitText(getText() == null ? "" : getText().toString(), w);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap that ends on the right-hand drawable goes to the listener instead of moving the
        // cursor.
        Drawable right = getCompoundDrawables()[2];
        if (right != null && drawableRightListener != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - right.getIntrinsicWidth()) {
            drawableRightListener.onDrawableRightClick();
            // Consuming the release keeps the editor from handling that tap.
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Largest size from maxTextSize down to minTextSize, one pixel at a time, at which the text
     * fits the width inside the padding and drawables.
     */
    private void refitText(String text, int viewWidth) {
        // Compound padding includes the drawables and their padding, so the text gets only the
        // space between them.
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0) {
            return;
        }
        float size = maxTextSize;
        measurePaint.set(getPaint());
        measurePaint.setTextSize(size);
        // Trace: max 40, min 30, text 500 px wide in 420 px steps 39, 38 and so on, stopping at
        // the first size that fits or at 30; Math.max lands exactly on a fractional minimum such
        // as 29.5.
        while (size > minTextSize && measurePaint.measureText(text) > available) {
            size = Math.max(minTextSize, size - 1);
            measurePaint.setTextSize(size);
        }
        // Setting only on change avoids a relayout on every keystroke; COMPLEX_UNIT_PX keeps the
        // pixel value from being scaled again as sp.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * 右侧图标点击监听
     */
    public interface DrawableRightListener {
        void onDrawableRightClick();
    }
}
