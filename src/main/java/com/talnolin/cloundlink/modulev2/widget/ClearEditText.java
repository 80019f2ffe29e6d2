/*
 * Text field that shows a clear icon at its right end while it has focus and holds text, empties
 * itself when the icon is tapped, and reports each text change to an optional listener. init picks
 * the icon and registers the view as its own focus and text listener. onFocusChange and
 * onTextChanged then decide the icon's visibility through setClearIconVisible, and onTouchEvent
 * treats the icon being shown as the condition for a tap. A static helper builds a horizontal
 * shake animation.
 */
package com.talnolin.cloundlink.modulev2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.talnolin.cloundlink.R;

/**
 * @ClassName ClearEditText
 * description: 自定义EditText控件
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    //删除按钮的引用
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        //这里构造方法也很重要，不加这个很多属性不能再XML里面定义
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,获取图片的顺序是左上右下（0,1,2,3,）
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_clear_grey);
        }
        // Bounds must be set because setCompoundDrawables, used in setClearIconVisible, draws the
        // drawable with its existing bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }


    //因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
//当我们按下的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
//EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is non-null only while the icon is shown, so taps are ignored when it
        // is hidden. A release counts when x lies strictly between width - paddingRight -
        // iconWidth and width - paddingRight; width 400, paddingRight 16 and icon 48 give 336 < x
        // < 384.
        if (getCompoundDrawables()[2] != null) {

            boolean touchable = event.getAction() == MotionEvent.ACTION_UP &&
                    (event.getX() > (getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth())) &&
                    (event.getX() < ((getWidth() - getPaddingRight())));

            if (touchable) {
                // Clearing the text runs onTextChanged, which hides the icon; the event still goes
                // to super so normal handling continues.
                this.setText("");
                //设置光标位置
                setSelection(0);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Because init registers this view as its own focus listener, a later
        // setOnFocusChangeListener from outside replaces this logic.
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置删除图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {

        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候的回调
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon needs both text and focus, so text set while the field is unfocused shows no
        // icon.
        setClearIconVisible(s.length() > 0 && hasFocus());
        //update listener
        if (onTextChangeListener != null) {
            onTextChangeListener.onTextChange(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface OnTextChangeListener {

        void onTextChange(CharSequence text);

    }

    private OnTextChangeListener onTextChangeListener;

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }


    /**
     * 晃动动画
     *
     * @param counts 次数
     * @return
     */
    public static Animation shakeAnimation(int counts) {
        // Moves from 0 to 10 px along x; CycleInterpolator(counts) turns that into counts
        // back-and-forth swings within the 1000 ms duration.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

}
