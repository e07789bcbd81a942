package com.jalnevan.songscollectionofbm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a phone does: each activity from the intent that started it, the main looper,
 * and the network.
 */
final class Phone {
    private Phone() {
    }

    static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent, so the first activity is found as a phone finds it.
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create and resume and makes it visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked so callers need not declare it and the test fails.
            throw new AssertionError(e);
        }
    }

    static Activity open(Class<? extends Activity> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Runs the activity that the given one started last. */
    static Activity next(Activity from) {
        // When from has started nothing the intent is null and start throws.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make the 10 s limit; it returns without failing, so callers assert
        // after.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A real sleep gives background threads time to post their results to the main looper.
            Thread.sleep(50);
        }
    }

    /** Whether the shown no-internet dialog's button restarts the app through the splash. */
    static boolean restartsThroughTheSplash(Activity activity) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return SplashScreen.class.getName().equals(shadowOf(activity).getNextStartedActivity().getComponent().getClassName())
                && activity.isFinishing();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Connects the phone through TYPE_MOBILE or TYPE_WIFI, or through nothing with -1. */
    static void setNetwork(int connectedType) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Both types are set on every call so a type connected earlier does not stay connected.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            boolean on = type == connectedType;
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, on));
        }
    }

    /** The texts of the shown text views below root, in layout order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Hidden and empty text views are skipped.
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
