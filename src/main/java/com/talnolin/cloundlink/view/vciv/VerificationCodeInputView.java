/*
 * Builds a row of CODE_LENGTH bordered boxes and lays a transparent, cursorless EditText of the
 * same height over them, so a tap focuses the field and the keyboard types into it. A TextWatcher
 * copies the text into the boxes after every change. It then reports to the listener, unless the
 * change came from clearCode. The border colour is switched by rebuilding the box backgrounds,
 * which leaves the typed text untouched.
 */
package com.talnolin.cloundlink.view.vciv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talnolin.cloundlink.R;

/**
 * 验证码输入框：一排方格显示数字，输入由一个透明的 EditText 收集。
 * Every typed digit calls onInput; the full code of CODE_LENGTH digits goes to onComplete.
 */
public class VerificationCodeInputView extends FrameLayout {

    /** The e-mail codes have six digits (ChangeEmailPresenterImpl checks the same length). */
    public static final int CODE_LENGTH = 6;

    private final EditText mEditText;
    /**
     * Box i shows the i-th typed digit.
     */
    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    private OnInputListener mListener;
    // Set while the code is cleared from code, so the clearing is not reported as user input.
    private boolean mClearing;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setOrientation(LinearLayout.HORIZONTAL);
        // dp truncates to whole pixels; on a screen of density 2.75, 44 dp gives 121 px.
        int size = dp(44);
        int margin = dp(4);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(ContextCompat.getColor(context, R.color.appTextNormal));
            // Zero width with weight 1 splits the row evenly between the boxes, whatever its
            // width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1f);
            lp.setMargins(margin, 0, margin, 0);
            boxRow.addView(box, lp);
            mBoxes[i] = box;
        }
        addView(boxRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The EditText lies over the boxes, invisible but focusable, and takes the keyboard input.
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter drops characters beyond CODE_LENGTH, so the text never holds more
        // digits than there are boxes.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setCursorVisible(false);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setLongClickable(false);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The boxes are redrawn even during clearCode, so clearing also empties them.
                showCode(s.toString());
                if (mClearing || mListener == null) {
                    return;
                }
                // Called on every change, deletions included.
                mListener.onInput();
                // Fires whenever a change leaves exactly CODE_LENGTH characters, for example when
                // the sixth digit is typed or a six-digit code is pasted.
                if (s.length() == CODE_LENGTH) {
                    mListener.onComplete(s.toString());
                }
            }
        });
        // The boxes start with the normal border colour.
        setBoxBackground(R.color.contact_text);
    }

    public void setOnInputListener(OnInputListener listener) {
        this.mListener = listener;
    }

    /**
     * 输入错误时方格显示为红色
     */
    public void setErrorBackground() {
        setBoxBackground(R.color.red_button);
    }

    /**
     * With an error the wrong code is cleared so it can be typed again; without one the boxes
     * return to their normal colour and the code is kept.
     */
    public void setErrorClearcode(boolean isError) {
        if (isError) {
            clearCode();
        } else {
            setBoxBackground(R.color.contact_text);
        }
    }

    public void clearCode() {
        // setText runs the watcher before it returns, so the flag is still set when
        // afterTextChanged checks it, and it is reset straight after.
        mClearing = true;
        mEditText.setText("");
        mClearing = false;
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyword() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The hidden EditText is the view the keyboard types into, so its window token names
            // the window to hide the keyboard from.
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            // With "123", the first three boxes show 1, 2 and 3 and the last three are blank.
            mBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    private void setBoxBackground(int colorRes) {
        for (TextView box : mBoxes) {
            // Each box gets its own drawable with 4 dp corners and a 1 dp border in the given
            // colour, and no fill.
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(dp(4));
            frame.setStroke(dp(1), ContextCompat.getColor(getContext(), colorRes));
            box.setBackground(frame);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnInputListener {
        /**
         * 输入完成
         */
        void onComplete(String content);

        /**
         * 输入变化
         */
        void onInput();
    }
}
