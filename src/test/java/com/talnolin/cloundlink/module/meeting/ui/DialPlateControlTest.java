/*
 * Inflates the dial layout under AppTheme without starting an activity, and wraps its plate in
 * DialPlateControl. It then checks that key clicks insert at the EditText's cursor rather than
 * appending, including the long press on 0.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.talnolin.cloundlink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialPlateControlTest {

    @Test
    public void keysTypeTheirCharactersAtTheCursor() {
        // Wrapping the application in AppTheme lets the dial layout be inflated from a plain
        // context, with no parent view.
        View root = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(R.layout.activity_dial, null);
        View plate = root.findViewById(R.id.dial_plate);
        new DialPlateControl(plate).showDialPlate();
        EditText number = plate.findViewById(R.id.callNumber);

        plate.findViewById(R.id.dial_key_1).performClick();
        plate.findViewById(R.id.dial_key_pound).performClick();
        // With "1#" typed, index 1 lies between the two characters, so the star lands there and
        // the text becomes "1*#".
        number.setSelection(1);
        plate.findViewById(R.id.dial_key_star).performClick();
        // A long press on 0 gives the international prefix.
        number.setSelection(0);
        // With the cursor at 0, the prefix goes in front, so "1*#" becomes "+1*#", the asserted
        // text.
        plate.findViewById(R.id.dial_key_0).performLongClick();

        assertEquals("+1*#", number.getText().toString());
    }
}
