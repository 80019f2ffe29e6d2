/*
 * Checks that the verification code dialog reports a code only once six digits are typed, and that
 * a refused code empties the input and shows a tip that the next keystroke hides. Input goes into
 * the single EditText found inside the code view, and every reported code is collected in a list.
 */
package com.talnolin.cloundlink.modulev2.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talnolin.cloundlink.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerifyCodeDialogTest {

    @Test
    public void aFullCodeIsReportedAndAWrongOneClearedForRetyping() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerifyCodeDialog dialog = new VerifyCodeDialog(activity);
        List<String> codes = new ArrayList<>();
        // Each reported code is added to codes, so its size counts how often the listener fired.
        dialog.setModifyCountListener(codes::add);
        dialog.show();
        // Digits are typed into the first EditText found inside the code view.
        EditText input = findEditText(dialog.findViewById(R.id.vciv_code2));
        View tip = dialog.findViewById(R.id.tvTip);

        input.setText("12345");
        // Five digits are not a full code, so nothing is reported yet.
        assertTrue(codes.isEmpty());
        input.append("6");
        // The seventh digit brings no second report: exactly one code, the first six digits, is
        // expected.
        input.append("7");
        assertEquals(Collections.singletonList("123456"), codes);

        // The server refused the code: the tip shows and the boxes are emptied, silently.
        dialog.setIsTipShow(true);
        assertEquals("", input.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Typing again hides the tip.
        input.setText("1");
        assertEquals(View.INVISIBLE, tip.getVisibility());
        // Emptying the boxes and typing one digit report no new code, so the count stays at 1.
        assertEquals(1, codes.size());
    }

    /**
     * Depth-first search, in child order, for the first EditText under a view; returns null when
     * there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
