/*
 * Checks that touches on the side bar select the letter of the row under the finger and report it
 * with its index. The bar is measured, laid out and drawn once before any touch; then a down, two
 * moves and an up are dispatched, and every report the listener gets is collected for comparison.
 */
package com.talnolin.cloundlink.modulev2.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LetterSideBarTest {

    @Test
    public void aTouchSelectsTheLetterOfItsRow() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        LetterSideBar bar = new LetterSideBar(RuntimeEnvironment.getApplication());
        parent.addView(bar, new FrameLayout.LayoutParams(100, 100));
        List<String> touched = new ArrayList<>();
        // Each report is stored as letter then index, so C2 means letter C at index 2.
        bar.setOnLetterChangedListener((letter, index) -> touched.add(letter + index));
        // Duplicates are dropped and the rest sorted: rows A, B, C of 20 px each (mdpi).
        bar.setSortData(Arrays.asList("C", "A", "B", "A"));
        // The parent is measured 400 px tall while the bar's own layout params ask for 100 by 100
        // px.
        parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 100, 400);
        // The bar is drawn once into an off-screen bitmap before any touch is sent.
        bar.draw(new Canvas(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888)));

        // y 45 lies in the third row, 40 to 60 px, so C at index 2 is reported.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 45, 0));
        // y 5 lies in the first row, 0 to 20 px, giving A at index 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 5, 0));
        // Below the last row nothing is selected.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 70, 0));
        // The lift at y 70 adds no report, so the list holds only the two selections.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 70, 0));

        assertEquals(Arrays.asList("C2", "A0"), touched);
    }
}
