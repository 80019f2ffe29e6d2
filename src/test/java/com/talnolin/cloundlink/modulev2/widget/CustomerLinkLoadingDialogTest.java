/*
 * Checks that the loading dialog closes by itself after showing a success or a failure mark and
 * calls its finish listener once each time. Both outcomes run in one loop on one activity, and the
 * counter shared across the passes must reach 2 at the end.
 */
package com.talnolin.cloundlink.modulev2.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.talnolin.cloundlink.modulev2.widget.linkdialog.CustomerLinkLoadingDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerLinkLoadingDialogTest {

    /**
     * Counts finish callbacks across both loop passes; it is a field because the lambda cannot
     * change a local int.
     */
    private int finished;

    @Test
    public void theDialogClosesOnceTheSuccessOrFailureMarkIsDrawn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (boolean success : new boolean[]{true, false}) {
            CustomerLinkLoadingDialog dialog = new CustomerLinkLoadingDialog(activity);
            dialog.setOnFinishListener(() -> finished++);
            dialog.show();
            if (success) {
                dialog.loadSuccess();
            } else {
                dialog.loadFailed();
            }
            // The mark takes 800 ms to draw, then the dialog stays for its show time (1000 ms).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
            // At 1200 ms the 800 plus 1000 ms, 1800 ms in all, has not yet passed, so the dialog
            // must still be showing.
            assertTrue(dialog.isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            // Another 1000 ms brings the total to 2200 ms, past 1800 ms, so the dialog must have
            // closed.
            assertFalse(dialog.isShowing());
        }
        assertEquals(2, finished);
    }
}
