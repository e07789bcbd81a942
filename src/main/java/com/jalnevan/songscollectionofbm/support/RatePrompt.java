/*
 * Asks the user to rate the app on every fifth call to showIfDue until they opt out, keeping a
 * call counter, a first-launch timestamp and an opt-out flag in preferences. showDialog builds a
 * non-cancelable dialog whose three choices either just close it or also set the opt-out flag.
 */
package com.jalnevan.songscollectionofbm.support;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalnevan.songscollectionofbm.R;

public class RatePrompt {
    public static String rateFirstLaunchKey = "bm_rate_lunch";
    public static String rateNotShownKey = "bm_rate_not_show";
    public static String rateLaunchCountKey = "bm_rate_launch_count";
    private static Dialog rateDialog;

    public static void showIfDue(Context context) {

        if (!PreferenceHelper.getBoolean(context, rateNotShownKey, false)) {
            long launch_count = PreferenceHelper.getLong(context, rateLaunchCountKey, 0);
            // The counter is stored before the threshold check, so each call counts even when no
            // dialog follows.
            launch_count++;
            PreferenceHelper.putLong(context, rateLaunchCountKey, launch_count);

            Long date_firstLaunch = PreferenceHelper.getLong(context, rateFirstLaunchKey, 0);
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                PreferenceHelper.putLong(context, rateFirstLaunchKey, date_firstLaunch);
            }
            // Example: calls one to four store counts 1 to 4; the fifth stores 5, shows the dialog
            // and resets the count to 0, so choosing later brings the prompt back after five more
            // calls.
            if (launch_count >= 5) {
                // The timestamp is never later than the current time unless the system clock has
                // moved back, so this check rarely blocks the dialog.
                if (System.currentTimeMillis() >= date_firstLaunch) {
                    showDialog(context);
                    PreferenceHelper.putLong(context, rateLaunchCountKey,0);
                }
            }
        }
    }

    public static void showDialog(final Context context) {
        rateDialog = new Dialog(context);
        rateDialog.setContentView(R.layout.rate_dialog);
        rateDialog.setCancelable(false);
        TextView txt_later = (TextView) rateDialog.findViewById(R.id.txt_later);
        TextView txt_nothanks = (TextView) rateDialog.findViewById(R.id.txt_nothanks);
        TextView txt_ratenow = (TextView) rateDialog.findViewById(R.id.txt_ratenow);
        txt_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });
        txt_nothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper.putBoolean(context, rateNotShownKey, true);
                rateDialog.dismiss();
            }
        });
        txt_ratenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper.putBoolean(context, rateNotShownKey, true);
                AppSettings.rateApp(context);
                rateDialog.dismiss();
            }
        });

        rateDialog.show();
    }
}
