package com.talnolin.cloundlink;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.talnolin.cloundlink.modulev2.MainActivityV2;
import com.talnolin.cloundlink.modulev2.ui.activity.PrivacyStatementActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The launch as StartApp runs it: first run, privacy statement, then login to the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void firstRunShowsPrivacyStatementThenLoginReachesMainScreen() throws Exception {
        Activity screen = StartApp.launch();
        assertEquals(PrivacyStatementActivityV2.class, screen.getClass());
        assertEquals(MainActivityV2.class, StartApp.logIn(screen, "bob", "Bob@2026").getClass());
    }
}
