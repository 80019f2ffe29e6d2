/*
 * Replaces the tick with a cross made of two diagonals from 32% to 68% of the inset box;
 * animation, progress and finish reporting are inherited unchanged.
 */
package com.talnolin.cloundlink.modulev2.widget.linkdialog;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 加载失败标志：圆圈加叉。Drawn, animated and reported like CustomerRightDiaView, with a cross
 * for the mark.
 */
public class CustomerWrongDiaView extends CustomerRightDiaView {

    public CustomerWrongDiaView(Context context) {
        this(context, null);
    }

    public CustomerWrongDiaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerWrongDiaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void addMark(Path path, float inset, float w, float h) {
        path.moveTo(inset + w * 0.32f, inset + h * 0.32f);
        path.lineTo(inset + w * 0.68f, inset + h * 0.68f);
        // The second moveTo starts a separate contour, so in the animated drawing the first
        // diagonal is complete before the second begins.
        path.moveTo(inset + w * 0.68f, inset + h * 0.32f);
        path.lineTo(inset + w * 0.32f, inset + h * 0.68f);
    }
}
