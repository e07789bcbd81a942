/*
 * Keeps app-wide static settings and helpers: the request base URL and key, the last seen
 * connection type, the intent extra keys, one shared progress dialog, and share and rate actions
 * started from a given context.
 */
package com.jalnevan.songscollectionofbm.support;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalnevan.songscollectionofbm.R;

public class AppSettings {
    /**
     * The Data API's videos endpoint, to which the query is appended. A run or a test may point it
     * at another server.
     */
    public static String BASE_URL = "https://www.googleapis.com/youtube/v3/videos?";
    public static String API_KEY = "YOUR_API_KEY";

    /**
     * "M" mobile or "W" wifi, as NetworkChecker last saw it.
     */
    public static String connectionType;

    public static final String EXTRA_LIST_TYPE = "list_type";
    public static final String EXTRA_SONG_ID = "song_id";

    /**
     * Only the latest dialog is kept. Calling showProgressDialog twice replaces the reference, so
     * dismissProgressDialog can close only the second dialog.
     */
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog has been shown yet or the last one is already closed, so it can
     * be called on every path.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Wraps the share text in a chooser so the user picks the target app.
     */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_app)));
    }

    /**
     * Builds the store page link from the running package name; for this app the tests expect
     * details?id=com.jalnevan.songscollectionofbm.
     */
    public static void rateApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
    }
}
