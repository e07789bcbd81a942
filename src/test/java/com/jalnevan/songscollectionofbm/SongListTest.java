/*
 * Tests the song list screen and the player against a local DataApiServer. Before each test the
 * server starts from stubs/server and BASE_URL points at it. After each test the server stops and
 * the saved URL and key are put back, so changes made in one test do not carry into the next. list
 * starts HomeActivity with a list type extra, rows waits for the RecyclerView to reach a row
 * count, and serve starts a second server from given catalogue lines.
 */
package com.jalnevan.songscollectionofbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.jalnevan.songscollectionofbm.adapter.SongListAdapter;
import com.jalnevan.songscollectionofbm.support.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import dataapi.DataApiServer;

@RunWith(RobolectricTestRunner.class)
public class SongListTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private DataApiServer server;
    /**
     * Field initializers run before startTheDataApi changes BASE_URL, so these hold the values
     * stopIt must restore.
     */
    private final String apiKey = AppSettings.API_KEY;
    private final String baseUrl = AppSettings.BASE_URL;

    @Before
    public void startTheDataApi() throws Exception {
        server = new DataApiServer(Paths.get("stubs/server"), 0);
        AppSettings.BASE_URL = server.baseUrl();
    }

    @After
    public void stopIt() {
        server.stop();
        AppSettings.BASE_URL = baseUrl;
        AppSettings.API_KEY = apiKey;
        AdRequest.setFillForTests(false);
    }

    private static Activity list(String type) {
        return Phone.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra(AppSettings.EXTRA_LIST_TYPE, type));
    }

    private static RecyclerView rows(Activity list, int count) throws InterruptedException {
        RecyclerView rows = list.findViewById(R.id.cyclerView_main);
        // waitFor can return before the count is reached, so this assertion turns a timeout into a
        // failure.
        Phone.waitFor(() -> rows.getChildCount() == count);
        assertEquals(count, rows.getChildCount());
        return rows;
    }

    @Test
    public void singlePlayerListShowsARowPerSongWithItsDetails() throws Exception {
        Activity list = list("0");
        RecyclerView rows = rows(list, 3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The texts include the counts, the views in whole thousands and the durations, formatted
        // from the catalogue; for example, an hour-long song reads 01:02:05.
        assertTrue(Phone.texts(rows).containsAll(Arrays.asList("Single song one", "1520", "37", "123K views", "04:13",
                "Single song two", "Single song three (live)", "01:02:05")));
        ImageView thumbnail = rows.getChildAt(0).findViewById(R.id.martonde);
        // Thumbnails can arrive after the rows, so the test waits for the drawable separately.
        Phone.waitFor(() -> thumbnail.getDrawable() != null);
        assertNotNull(thumbnail.getDrawable());
    }

    @Test
    public void eachListTypeHasItsTitleAndAsset() throws Exception {
        // Each entry holds the list type extra, the expected action bar title, and one song title
        // from that type's data.
        String[][] types = {{"0", "Single player", "Single song two"}, {"1", "Double players", "Duet three"},
                {"2", "Player names", "Names song one"}};
        for (String[] type : types) {
            AppCompatActivity list = (AppCompatActivity) list(type[0]);
            assertEquals(type[1], list.getSupportActionBar().getTitle());
            assertTrue(Phone.texts(rows(list, 3)).contains(type[2]));
        }
    }

    @Test
    public void tappingARowPlaysThatVideo() throws Exception {
        Activity list = list("0");
        RecyclerView rows = rows(list, 3);
        for (int i = 0; i < 3; i++) {
            // Row order is not assumed; the row to tap is found by its title text.
            if (((TextView) rows.getChildAt(i).findViewById(R.id.txt_design)).getText().toString().equals("Single song one")) {
                rows.getChildAt(i).performClick();
            }
        }
        Activity player = Phone.next(list);
        assertTrue(player instanceof LastActivitty);
        // The player view is read as a TextView that shows the id of the chosen video.
        assertEquals("sp7Lq2Vx0aA", ((TextView) player.findViewById(R.id.youtubeplayerview)).getText().toString());
    }

    /** A Data API stand-in that answers from the given catalogue lines alone. */
    private DataApiServer serve(String... catalogue) throws Exception {
        Path folder = this.folder.newFolder().toPath();
        Files.write(folder.resolve("catalogue.tsv"), Arrays.asList(catalogue));
        // Each catalogue line is one tab-separated record, and the thumbnail is copied so the rows
        // still have an image to load.
        Files.copy(Paths.get("stubs/server/thumbnail.png"), folder.resolve("thumbnail.png"));
        DataApiServer server = new DataApiServer(folder, 0);
        AppSettings.BASE_URL = server.baseUrl();
        return server;
    }

    @Test
    public void viewsReadInWholeThousandsAndLeftOutCountsStillList() throws Exception {
        // The view counts 1234, 98765 and 12 become 1K, 98K and 0K, so views are whole thousands
        // rounded down. The first and third records have one count fewer than the second and still
        // make rows.
        DataApiServer counts = serve("sp7Lq2Vx0aA\t2016-03-02T10:00:00.000Z\tFour digits\tPT4M13S\t1234\t15",
                "sp9Rt4Wm1bB\t2016-05-11T09:30:00.000Z\tFive digits\tPT3M5S\t98765\t880\t21",
                "spK3n8Yc2cC\t2017-01-20T18:15:00.000Z\tTwo digits\tPT1H2M5S\t12\t3");
        Activity list = list("0");
        RecyclerView rows = rows(list, 3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Phone.texts(rows).containsAll(Arrays.asList("1K views", "98K views", "0K views")));
        // This extra server is stopped here, while the one started in startTheDataApi is stopped
        // in stopIt.
        counts.stop();
    }

    @Test
    public void theListAsksThroughOneQueueAndStopsItWhenClosed() throws Exception {
        // Takes a snapshot of the threads alive before the screen starts, so only the threads it
        // creates are counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<HomeActivity> list = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra(AppSettings.EXTRA_LIST_TYPE, "0")).setup();
        rows(list.get(), 3);
        Set<Thread> dispatchers = new HashSet<>(Thread.getAllStackTraces().keySet());
        dispatchers.removeAll(before);
        // Keeps only the Volley network dispatchers; the four expected is the number a Volley
        // request queue starts by default, so one queue serves the whole list.
        dispatchers.removeIf(thread -> !thread.getClass().getName().equals("com.android.volley.NetworkDispatcher"));
        assertEquals(4, dispatchers.size());
        // Destroying the screen must stop the queue, so each dispatcher is joined for up to five
        // seconds and must have ended.
        list.pause().stop().destroy();
        for (Thread dispatcher : dispatchers) {
            dispatcher.join(5000);
            assertFalse(dispatcher.isAlive());
        }
    }

    @Test
    public void unknownIdsAndServerErrorsLeaveNoRowAndNoProgressDialog() throws Exception {
        // With no catalogue lines the answer has no items, so the adapter is set with zero rows
        // and the progress dialog closes.
        DataApiServer emptyServer = serve();
        RecyclerView rows = list("0").findViewById(R.id.cyclerView_main);
        Dialog progress = ShadowDialog.getLatestDialog();
        Phone.waitFor(() -> rows.getAdapter() != null && !progress.isShowing());
        assertEquals(0, rows.getAdapter().getItemCount());
        emptyServer.stop();

        // With the main server and a changed key, the list must end with the dialog closed and no
        // adapter at all, unlike the empty answer above, which sets an adapter with zero rows.
        AppSettings.BASE_URL = server.baseUrl();
        AppSettings.API_KEY = "";
        RecyclerView none = list("0").findViewById(R.id.cyclerView_main);
        Dialog progressToo = ShadowDialog.getLatestDialog();
        Phone.waitFor(() -> !progressToo.isShowing());
        assertFalse(progressToo.isShowing());
        assertNull(none.getAdapter());
    }

    @Test
    public void offlineListShowsTheDialogThatRestartsThroughTheSplash() {
        // Offline, the list screen shows the no-internet dialog, whose button restarts the app
        // through the splash.
        Phone.setNetwork(-1);
        assertTrue(Phone.restartsThroughTheSplash(list("0")));
    }

    @Test
    public void formatDurationGivesMinutesSecondsHoursAndSecondsAlone() {
        // Minutes and seconds give two fields, as with PT4M13S; an hour part adds a third field,
        // so PT1H2M5S gives 01:02:05; a seconds-only value still shows 00 minutes.
        assertEquals("04:13", SongListAdapter.formatDuration("PT4M13S"));
        assertEquals("01:02:05", SongListAdapter.formatDuration("PT1H2M5S"));
        assertEquals("00:45", SongListAdapter.formatDuration("PT45S"));
    }

    @Test
    public void backFromThePlayerWaitsForTheAdOnlineAndClosesAtOnceOffline() {
        Intent play = new Intent(RuntimeEnvironment.getApplication(), LastActivitty.class)
                .putExtra(AppSettings.EXTRA_SONG_ID, "sp7Lq2Vx0aA");
        Activity player = Phone.start(play);
        // Online with no fill, back shows a progress dialog, and the player stays open until the
        // looper runs.
        player.onBackPressed();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing() && !player.isFinishing());
        Phone.idle();
        assertTrue(!progress.isShowing() && player.isFinishing());

        // With fill on, the player is finishing once the looper has run.
        AdRequest.setFillForTests(true);
        player = Phone.start(play);
        player.onBackPressed();
        Phone.idle();
        assertTrue(player.isFinishing());

        // Offline, back finishes the player at once, with no looper run.
        Phone.setNetwork(-1);
        player = Phone.start(play);
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
