/*
 * Checks the launcher flow with no ad fill. The splash shows its version text and starts nothing
 * at 2.9 seconds. At three seconds it has started the menu with its six cards and is finishing.
 */
package com.jalnevan.songscollectionofbm;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherWaitsThreeSecondsAfterNoFillThenShowsTheMenuWithItsSixCards() {
        Activity splash = Phone.launch();
        assertTrue(splash instanceof SplashScreen);
        assertTrue(Phone.texts(splash.getWindow().getDecorView()).contains("Version : 1.0"));
        // Splitting the wait into 2900 ms and then 100 ms pins the delay: nothing may start before
        // the three-second mark, and the menu must have started by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity menu = Phone.next(splash);
        assertTrue(menu instanceof MainActivity && splash.isFinishing());
        assertTrue(Phone.texts(menu.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Biography", "Single player", "Double players", "Player names", "Share", "Rate")));
    }
}
