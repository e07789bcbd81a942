/*
 * Drives one whole app run under Robolectric against a local DataApiServer, going from the splash
 * to the menu, then the single-player list, then the player. Each step starts the activity the
 * previous one launched, using Phone.next. The screens counter is shared across calls to show, so
 * the image files are numbered in the order the screens were visited.
 */
package com.jalnevan.songscollectionofbm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jalnevan.songscollectionofbm.support.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import dataapi.DataApiServer;

/**
 * The start (not one of the tests): launches the app as a phone does, with the Data API stand-in
 * on this machine, and for each screen prints its activity and texts and saves target/screens/N.png.
 * Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int screens;

    @Test
    public void start() throws Exception {
        DataApiServer server = new DataApiServer(Paths.get("stubs/server"), 0);
        // BASE_URL is pointed at the local server before anything is launched, so the list
        // requests go to it.
        AppSettings.BASE_URL = server.baseUrl();
        try {
            Activity splash = show(Phone.launch());
            // With no ad fill the splash moves on after three seconds, so the looper clock is
            // advanced that far before the next activity is taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Activity menu = show(Phone.next(splash));
            menu.findViewById(R.id.cardview_singlePlayer).performClick();
            // Idling lets the progress step after the card click finish, so the list activity has
            // been started before Phone.next reads it.
            Phone.idle();
            final Activity list = Phone.next(menu);
            final RecyclerView rows = list.findViewById(R.id.cyclerView_main);
            // Waits until three rows exist and each one has a thumbnail drawable, so the picture
            // shows loaded images. waitFor gives up after about ten seconds without failing.
            Phone.waitFor(() -> rows.getChildCount() == 3 && thumbnailsShown(rows));
            show(list);
            rows.getChildAt(0).performClick();
            show(Phone.next(list));
        } finally {
            // The server is stopped even when a step throws.
            server.stop();
        }
    }

    private static boolean thumbnailsShown(RecyclerView rows) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((ImageView) rows.getChildAt(i).findViewById(R.id.martonde)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    private Activity show(Activity activity) throws Exception {
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + Phone.texts(screen));
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The pre-increment numbers files from 1, so the first screen is saved as
        // 1-SplashScreen.png.
        File file = new File("target/screens/" + (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }
}
