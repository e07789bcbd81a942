/*
 * Stand-in for the Google Mobile Ads SDK (not served here): an ad service that answers "no fill",
 * on the main looper and never at once. Only a test's own call to setFillForTests makes it fill.
 * Holds just the members that the app calls, under the names it calls.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public final class AdRequest {
    static final int ERROR_CODE_NO_FILL = 3;
    private static boolean fill;

    /** For tests only: whether later loads fill. */
    public static void setFillForTests(boolean fill) {
        AdRequest.fill = fill;
    }

    /** Answers a load later on the main looper, to the listener that is set by then. */
    static void answer(final Supplier<AdListener> listener, final Runnable filled) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                filled.run();
            }
            AdListener to = listener.get();
            if (to != null && fill) {
                to.onAdLoaded();
            } else if (to != null) {
                to.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static final class Builder {
        /** Adds a test device; this stand-in serves every device alike. */
        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
