/*
 * Subclasses read a key's index with view.getTag() and look it up in CODE_ARRAY.
 */
package com.talnolin.cloundlink.base;

import android.view.View;
import android.widget.EditText;

import com.talnolin.cloundlink.R;

/**
 * 拨号盘基类：找到号码输入框和 12 个按键，按键的 tag 是它在 CODE_ARRAY 中的下标
 * （0-9 为数字，10 为 *，11 为 #，与 DTMF 按键编号相同），点击和长按交给子类处理。
 */
public abstract class BaseDialPlateControl {
    /**
     * The order of these codes must match KEY_IDS, because a key's position in KEY_IDS becomes its
     * tag.
     */
    protected static final String[] CODE_ARRAY = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "#"};

    private static final int[] KEY_IDS = {
            R.id.dial_key_0, R.id.dial_key_1, R.id.dial_key_2, R.id.dial_key_3, R.id.dial_key_4,
            R.id.dial_key_5, R.id.dial_key_6, R.id.dial_key_7, R.id.dial_key_8, R.id.dial_key_9,
            R.id.dial_key_star, R.id.dial_key_pound};

    protected final View mDialPlate;
    protected EditText mNumInputEt;

    public BaseDialPlateControl(View view) {
        this.mDialPlate = view;
        mNumInputEt = view.findViewById(R.id.callNumber);
        // Keys missing from the layout are skipped, so a layout with fewer keys still works and
        // the skipped indices are never tagged.
        for (int i = 0; i < KEY_IDS.length; i++) {
            View key = view.findViewById(KEY_IDS[i]);
            if (key == null) {
                continue;
            }
            key.setTag(i);
            key.setOnClickListener(this::handleOnClick);
            // Returning true consumes the long press, so a key that was long-pressed does not also
            // get a click.
            key.setOnLongClickListener(v -> {
                handleOnLongClick(v);
                return true;
            });
        }
    }

    /**
     * 显示拨号盘
     */
    public void showDialPlate() {
        mDialPlate.setVisibility(View.VISIBLE);
    }

    protected abstract void handleOnClick(View view);

    protected abstract void handleOnLongClick(View view);
}
