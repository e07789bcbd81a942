/*
 * Opens the biography screen straight from an intent. It checks the action bar title, the up
 * arrow, the start of the text, and that choosing home finishes the screen.
 */
package com.jalnevan.songscollectionofbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class BioActivityTest {

    @Test
    public void biographyShowsTheLastBioUnderItsTitleAndUpClosesIt() {
        AppCompatActivity bio = (AppCompatActivity) Phone.open(BioActivity.class);
        ActionBar bar = bio.getSupportActionBar();
        assertEquals("Biography", bar.getTitle());
        // The bitwise AND tests only the home-as-up bit among the display options.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(((TextView) bio.findViewById(R.id.txt_about_data)).getText().toString().startsWith("This collection gathers"));
        // A RoboMenuItem with android.R.id.home imitates a tap on the up arrow.
        bio.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(bio.isFinishing());
    }
}
