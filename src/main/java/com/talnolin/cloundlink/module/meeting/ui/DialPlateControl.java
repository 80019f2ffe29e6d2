/*
 * Dial pad whose key views carry their index as an Integer tag. A click inserts the CODE_ARRAY
 * entry at that index; a long press on index 0 inserts the plus sign. Both go through insert.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.text.Editable;
import android.view.View;

import com.talnolin.cloundlink.base.BaseDialPlateControl;

/**
 * 拨号界面的拨号盘：按键字符插入到号码输入框的光标处；长按 0 输入 “+”（国际号码）。
 */
public class DialPlateControl extends BaseDialPlateControl {

    public DialPlateControl(View view) {
        super(view);
    }

    @Override
    protected void handleOnClick(View view) {
        insert(CODE_ARRAY[(Integer) view.getTag()]);
    }

    @Override
    protected void handleOnLongClick(View view) {
        if ((Integer) view.getTag() == 0) {
            insert("+");
        }
    }

    private void insert(String code) {
        Editable editable = mNumInputEt.getText();
        // Selection ends are clamped at 0 because they are -1 with no selection, then ordered, so
        // a backward selection of 5 to 2 still replaces characters 2 to 5 with the key.
        int start = Math.max(mNumInputEt.getSelectionStart(), 0);
        int end = Math.max(mNumInputEt.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), code);
    }
}
