/*
 * Checks two click listeners that drop a click coming too soon after the last one they passed on.
 * It moves Robolectric's system clock between clicks and counts what each listener lets through.
 */
package com.talnolin.cloundlink.listener;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickGuardTest {

    /**
     * Counts of the clicks each listener passed on. JUnit makes a fresh instance for each test, so
     * both start at zero.
     */
    private int noDouble;
    private int single;

    @Test
    public void quickRepeatedClicksArePassedOnOnce() {
        View view = new View(RuntimeEnvironment.getApplication());
        View.OnClickListener guard = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                noDouble++;
            }
        };
        View.OnClickListener event = new OnClickEvent(2000) {
            @Override
            public void singleClick(View v) {
                single++;
            }
        };
        // Each gap is added to the clock before its click, so the click times add up: 0, 0+500,
        // 500+600 and 1100+1500. Both listeners get each click at the same clock time, so they can
        // be compared directly.
        for (long gap : new long[]{0, 500, 600, 1500}) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(gap));
            guard.onClick(view);
            event.onClick(view);
        }
        // Clicks at 0, 500, 1100, 2600 ms: the 1000 ms guard passes 0, 1100 and 2600; the
        // 2000 ms one passes 0 and 2600.
        assertEquals(3, noDouble);
        assertEquals(2, single);
    }
}
