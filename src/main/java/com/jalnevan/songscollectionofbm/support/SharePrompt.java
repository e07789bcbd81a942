/*
 * Asks the user to share the app on every ninth call to showIfDue, using the same counter,
 * first-launch timestamp and opt-out pattern as the rating prompt under its own preference keys.
 * The share dialog has only a Yes button and cannot be cancelled, so once shown it closes only by
 * sharing, which also stops all later prompts.
 */
package com.jalnevan.songscollectionofbm.support;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.jalnevan.songscollectionofbm.R;

public class SharePrompt {
    public static String shareFirstLaunchKey = "bm_share_lunch";
    public static String shareNotShownKey = "bm_dont_share";
    public static String shareItemCountKey = "bm_count_items";

    public static void showIfDue(Context context) {

        if (!PreferenceHelper.getBoolean(context, shareNotShownKey, false)) {
            long count_items = PreferenceHelper.getLong(context, shareItemCountKey, 0);
            count_items++;
            PreferenceHelper.putLong(context, shareItemCountKey, count_items);

            Long date_firstLaunch = PreferenceHelper.getLong(context, shareFirstLaunchKey, 0);
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                PreferenceHelper.putLong(context, shareFirstLaunchKey, date_firstLaunch);
            }
            // Example: the ninth call stores 9, shows the dialog and resets the count to 0; the
            // clock check passes unless the system clock has moved back since the first call.
            if (count_items >= 9) {
                if (System.currentTimeMillis() >= date_firstLaunch) {
                    showDialog(context);
                    PreferenceHelper.putLong(context, shareItemCountKey,0);
                }
            }
        }
    }

    public static void showDialog(final Context context) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setCancelable(false);
        dialog.setTitle("Share App").setMessage(context.getResources().getString(R.string.share_text))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {PreferenceHelper.putBoolean(context, shareNotShownKey, true);
                        AppSettings.shareApp(context);
                        dialog.dismiss();
                    }
                }).setIcon(R.mipmap.logo_launcher).show();
    }
}
