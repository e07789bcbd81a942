/*
 * Checks the rate and share prompts that the main menu shows after a set number of launches, where
 * each launch is a fresh MainActivity set up through Phone.open. prompts sorts every dialog shown
 * so far by kind, so the counts grow across launches. A later size check therefore shows whether a
 * new prompt appeared. A button that closes a prompt for good is proven by launching past the next
 * threshold and finding no new prompt.
 */
package com.jalnevan.songscollectionofbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    /**
     * Each pass counts as one launch toward the prompt thresholds.
     */
    private static void launchMenu(int times) {
        for (int i = 0; i < times; i++) {
            Phone.open(MainActivity.class);
        }
    }

    /** The prompts shown so far: rate prompts are the dialogs with a "later" button, share prompts the alerts. */
    private static List<Dialog> prompts(boolean rate) {
        List<Dialog> prompts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (rate ? dialog.findViewById(R.id.txt_later) != null : dialog instanceof AlertDialog) {
                prompts.add(dialog);
            }
        }
        return prompts;
    }

    /**
     * The menus are not kept, so started activities are read from the application shadow.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void ratePromptComesOnEveryFifthLaunchAndLaterOnlyClosesIt() {
        // Launches 1 to 4 give no rate prompt, and the fifth gives one.
        launchMenu(4);
        assertEquals(0, prompts(true).size());
        launchMenu(1);
        Dialog rate = prompts(true).get(0);
        rate.findViewById(R.id.txt_later).performClick();
        assertFalse(rate.isShowing());
        // After later, launches 6 to 9 add no prompt and the tenth adds a second, so the prompt
        // comes back every five launches.
        launchMenu(4);
        assertEquals(1, prompts(true).size());
        launchMenu(1);
        assertEquals(2, prompts(true).size());
    }

    @Test
    public void noThanksClosesTheRatePromptForGood() {
        launchMenu(5);
        // After no thanks on the first prompt, launches 6 to 10 add none, and the one prompt kept
        // is closed.
        prompts(true).get(0).findViewById(R.id.txt_nothanks).performClick();
        launchMenu(5);
        assertEquals(1, prompts(true).size());
        assertFalse(prompts(true).get(0).isShowing());
    }

    @Test
    public void rateNowOpensTheStorePageAndClosesTheRatePromptForGood() {
        launchMenu(5);
        prompts(true).get(0).findViewById(R.id.txt_ratenow).performClick();
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.jalnevan.songscollectionofbm", store.getDataString());
        // After rate now, five more launches add no prompt.
        launchMenu(5);
        assertEquals(1, prompts(true).size());
        assertFalse(prompts(true).get(0).isShowing());
    }

    @Test
    public void sharePromptComesOnTheNinthLaunchAndItsButtonSharesAndClosesItForGood() {
        // Launches 1 to 8 give no share prompt, and the ninth gives one.
        launchMenu(8);
        assertEquals(0, prompts(false).size());
        launchMenu(1);
        AlertDialog share = (AlertDialog) prompts(false).get(0);
        share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's follow-up work run before the dismissal and the chooser are
        // checked.
        Phone.idle();
        assertFalse(share.isShowing());
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_text),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Nine more launches, up to the eighteenth, add no second share prompt.
        launchMenu(9);
        assertEquals(1, prompts(false).size());
    }
}
