// Stand-in for SuperTextView (com.allen.library.SuperTextView), written from the app's callers:
// a settings row with a left text (and a smaller line under it), a centre text (and a line under
// it), a right text with an optional drawable, a right icon and an optional switch (shown when the
// XML asks for it or the code uses it). Texts, colours, icon and switch state are set from XML
// (stubs/res/values/attrs.xml) or in code and read back.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.talnolin.cloundlink.R;

public class SuperTextView extends RelativeLayout {

    private TextView leftTextView;
    private TextView leftBottomTextView;
    private TextView centerTextView;
    private TextView centerBottomTextView;
    private TextView rightTextView;
    private ImageView rightImageView;
    private SwitchCompat switchView;
    private OnSwitchCheckedChangeListener switchCheckedChangeListener;

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public interface OnRightTvClickListener {
        void onClickListener();
    }

    public interface OnRightImageViewClickListener {
        void onClickListener(ImageView imageView);
    }

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        // Only the attributes read below take effect. The SuperTextView library styles the row
        // from many more, such as left icons and divider lines, and this stub ignores them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        setLeftString(a.getString(R.styleable.SuperTextView_sLeftTextString));
        setLeftBottomString(a.getString(R.styleable.SuperTextView_sLeftBottomTextString));
        setText(centerTextView, a.getString(R.styleable.SuperTextView_sCenterTextString));
        setText(centerBottomTextView, a.getString(R.styleable.SuperTextView_sCenterBottomTextString));
        setRightString(a.getString(R.styleable.SuperTextView_sRightTextString));
        if (a.hasValue(R.styleable.SuperTextView_sLeftTextColor)) {
            setLeftTextColor(a.getColor(R.styleable.SuperTextView_sLeftTextColor, Color.BLACK));
        }
        if (a.hasValue(R.styleable.SuperTextView_sRightTextColor)) {
            rightTextView.setTextColor(a.getColor(R.styleable.SuperTextView_sRightTextColor, Color.GRAY));
        }
        int iconRes = a.getResourceId(R.styleable.SuperTextView_sRightIconRes, 0);
        if (iconRes != 0) {
            setRightIcon(iconRes);
        }
        boolean hasSwitch = a.getInt(R.styleable.SuperTextView_sRightViewType, 0) == 1;
        switchView.setVisibility(hasSwitch ? VISIBLE : GONE);
        switchView.setChecked(a.getBoolean(R.styleable.SuperTextView_sSwitchIsChecked, false));
        a.recycle();
    }

    private void initViews(Context context) {
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            setPadding(dp(16), dp(8), dp(16), dp(8));
        }
        setMinimumHeight(dp(48));

        LinearLayout right = new LinearLayout(context);
        right.setId(View.generateViewId());
        right.setGravity(Gravity.CENTER_VERTICAL);
        rightTextView = newText(context, 14, Color.GRAY);
        rightTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        rightTextView.setMaxLines(1);
        rightTextView.setCompoundDrawablePadding(dp(4));
        right.addView(rightTextView);
        rightImageView = new ImageView(context);
        rightImageView.setVisibility(GONE);
        right.addView(rightImageView, new LinearLayout.LayoutParams(dp(24), dp(24)));
        switchView = new SwitchCompat(context);
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (switchCheckedChangeListener != null) {
                switchCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
            }
        });
        right.addView(switchView);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(right, rightParams);

        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.VERTICAL);
        leftTextView = newText(context, 15, Color.BLACK);
        leftTextView.setCompoundDrawablePadding(dp(4));
        leftBottomTextView = newText(context, 12, Color.GRAY);
        left.addView(leftTextView);
        left.addView(leftBottomTextView);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(START_OF, right.getId());
        leftParams.addRule(CENTER_VERTICAL);
        addView(left, leftParams);

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER_HORIZONTAL);
        centerTextView = newText(context, 15, Color.BLACK);
        centerBottomTextView = newText(context, 12, Color.GRAY);
        center.addView(centerTextView);
        center.addView(centerBottomTextView);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(center, centerParams);
    }

    private TextView newText(Context context, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setVisibility(GONE);
        return textView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Sets the text; an empty text hides its view. */
    private static void setText(TextView textView, CharSequence text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private static String textOf(TextView textView) {
        return textView.getText() == null ? "" : textView.getText().toString();
    }

    public SuperTextView setLeftString(CharSequence text) {
        setText(leftTextView, text);
        return this;
    }

    public String getLeftString() {
        return textOf(leftTextView);
    }

    public SuperTextView setLeftBottomString(CharSequence text) {
        setText(leftBottomTextView, text);
        return this;
    }

    public String getLeftBottomString() {
        return textOf(leftBottomTextView);
    }

    public SuperTextView setRightString(CharSequence text) {
        setText(rightTextView, text);
        return this;
    }

    public String getRightString() {
        return textOf(rightTextView);
    }

    public SuperTextView setLeftTextColor(int color) {
        leftTextView.setTextColor(color);
        return this;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getLeftBottomTextView() {
        return leftBottomTextView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getCenterBottomTextView() {
        return centerBottomTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public SuperTextView setRightIcon(int resId) {
        rightImageView.setImageResource(resId);
        rightImageView.setVisibility(resId == 0 ? GONE : VISIBLE);
        return this;
    }

    /** Drawable at the end of the left text; null removes it. */
    public SuperTextView setLeftTvDrawableRight(Drawable drawable) {
        setDrawableEnd(leftTextView, drawable);
        return this;
    }

    /** Drawable at the end of the right text (shown even while the text is empty). */
    public SuperTextView setRightTvDrawableRight(Drawable drawable) {
        setDrawableEnd(rightTextView, drawable);
        return this;
    }

    private static void setDrawableEnd(TextView textView, Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setVisibility(VISIBLE);
        }
        textView.setCompoundDrawablesRelative(null, null, drawable, null);
    }

    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(listener == null ? null : v -> listener.onClickListener(this));
        return this;
    }

    public SuperTextView setRightTvClickListener(OnRightTvClickListener listener) {
        rightTextView.setOnClickListener(listener == null ? null : v -> listener.onClickListener());
        return this;
    }

    public SuperTextView setRightImageViewClickListener(OnRightImageViewClickListener listener) {
        rightImageView.setOnClickListener(listener == null ? null : v -> listener.onClickListener(rightImageView));
        return this;
    }

    /** The row's switch; a row whose switch the code uses shows it. */
    public SwitchCompat getSwitch() {
        switchView.setVisibility(VISIBLE);
        return switchView;
    }

    public SuperTextView setSwitchIsChecked(boolean checked) {
        getSwitch().setChecked(checked);
        return this;
    }

    public boolean getSwitchIsChecked() {
        return switchView.isChecked();
    }

    public SuperTextView setSwitchCheckedChangeListener(OnSwitchCheckedChangeListener listener) {
        getSwitch();
        switchCheckedChangeListener = listener;
        return this;
    }

    public SuperTextView setSwitchClickable(boolean clickable) {
        getSwitch().setClickable(clickable);
        return this;
    }
}
