package com.jalnevan.songscollectionofbm;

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
    public void launcherReachesTheMenuWithItsSixCards() {
        Activity splash = Phone.launch();
        assertTrue(splash instanceof SplashScreen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity menu = Phone.next(splash);
        assertTrue(menu instanceof MainActivity);
        assertTrue(Phone.texts(menu.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Biography", "Single player", "Double players", "Player names", "Share", "Rate")));
    }
}
