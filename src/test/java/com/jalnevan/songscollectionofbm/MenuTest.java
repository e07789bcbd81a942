/*
 * Exercises the splash and the main menu under Robolectric, switching ad fill with
 * AdRequest.setFillForTests and the network with Phone.setNetwork. Tests cover where each card
 * leads and which list type extra it passes, the offline dialog, the banner row, the double-back
 * exit, and the share and rate intents. The After hook turns fill back off, so a filled ad does
 * not carry into the next test.
 */
package com.jalnevan.songscollectionofbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.jalnevan.songscollectionofbm.support.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @After
    public void noFill() {
        AdRequest.setFillForTests(false);
    }

    @Test
    public void splashOpensTheMenuWhenAFilledAdClosesOrAtOnceOffline() {
        // With fill on, the menu has already been started when launch returns, with no looper time
        // advanced.
        AdRequest.setFillForTests(true);
        Activity splash = Phone.launch();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        AdRequest.setFillForTests(false);
        // -1 matches neither mobile nor wifi in Phone.setNetwork, so both are reported as
        // disconnected.
        Phone.setNetwork(-1);
        splash = Phone.launch();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void contentCardsShowProgressTryAnAdThenOpenTheirScreen() {
        Activity menu = Phone.open(MainActivity.class);
        int[] cards = {R.id.cardview_biography, R.id.cardview_singlePlayer, R.id.cardview_doublePlayers, R.id.cardview_playerNames};
        // The biography card passes no list type, so its expected extra is null; the three list
        // cards pass "0", "1" and "2" as strings.
        String[] listTypes = {null, "0", "1", "2"};
        for (int i = 0; i < cards.length; i++) {
            menu.findViewById(cards[i]).performClick();
            // The progress dialog must be showing right after the click and gone after the looper
            // idles, by which time the next activity has been started.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            Phone.idle();
            assertFalse(progress.isShowing());
            Intent next = shadowOf(menu).getNextStartedActivity();
            // Index 0 is the biography card; every other card opens HomeActivity.
            assertEquals(i == 0 ? BioActivity.class.getName() : HomeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(listTypes[i], next.getStringExtra(AppSettings.EXTRA_LIST_TYPE));
        }
        // Repeats the biography card with fill on, to check the screen still opens when an ad is
        // available.
        AdRequest.setFillForTests(true);
        menu.findViewById(R.id.cardview_biography).performClick();
        Phone.idle();
        assertEquals(BioActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineContentCardsDoNothingAndTheDialogRestartsThroughTheSplash() {
        Phone.setNetwork(-1);
        Activity menu = Phone.open(MainActivity.class);
        // Offline, the menu shows the no-internet dialog as soon as it is set up.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        menu.findViewById(R.id.cardview_singlePlayer).performClick();
        Phone.idle();
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(Phone.restartsThroughTheSplash(menu));
    }

    @Test
    public void bannerRowShowsOnlyWhenABannerLoads() {
        // Without fill the banner row stays GONE, and a fresh menu built with fill shows it.
        assertEquals(View.GONE, Phone.open(MainActivity.class).findViewById(R.id.lay_banner).getVisibility());
        AdRequest.setFillForTests(true);
        assertEquals(View.VISIBLE, Phone.open(MainActivity.class).findViewById(R.id.lay_banner).getVisibility());
    }

    @Test
    public void backShowsTheSnackbarAndOnlyASecondPressWithinTwoSecondsExits() throws InterruptedException {
        Activity menu = Phone.open(MainActivity.class);
        menu.onBackPressed();
        Phone.idle();
        assertTrue(Phone.texts(menu.getWindow().getDecorView()).contains("Press back again to exit"));
        // Sleeps 2.1 s of real time, so the second press falls outside the two-second window and
        // acts as a first press again without finishing; only the third press, made at once,
        // exits.
        Thread.sleep(2100);
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void shareCardSharesTheShareTextAndRateCardOpensTheStorePage() {
        Activity menu = Phone.open(MainActivity.class);
        menu.findViewById(R.id.cardview_share).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent in EXTRA_INTENT, which is unpacked to check its
        // text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(menu.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
        menu.findViewById(R.id.cardview_rate).performClick();
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.jalnevan.songscollectionofbm", rate.getDataString());
    }
}
