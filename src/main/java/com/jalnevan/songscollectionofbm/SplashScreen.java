/*
 * Entry screen that runs full screen with a progress indicator and version label, then moves on to
 * MainActivity. Online, it loads an interstitial ad and continues when the ad is closed, or three
 * seconds after a failed load. Offline, it goes straight to MainActivity. openMainActivity
 * finishes this activity so back does not return here.
 */
package com.jalnevan.songscollectionofbm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jalnevan.songscollectionofbm.support.NetworkChecker;

public class SplashScreen extends Activity {

    private TextView versionText;
    InterstitialAd interstitialAd;
    NetworkChecker networkChecker;
    Boolean isConnected = false;
    LinearLayout progressLayout;


    /**
     * Wait in milliseconds after a failed ad load before continuing; 3000 is three seconds.
     */
    long delayMillis = 3000;

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Removes the splash from the back stack, so back from MainActivity does not show it
        // again.
        finish();

    }

    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.add_interstitial_id));

        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A loaded ad is shown at once; MainActivity opens only from onAdClosed after the
                // user dismisses it.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();

                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A Handler built here posts to the looper of the main thread that delivers this
                // callback, so openMainActivity runs on the UI thread after delayMillis.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openMainActivity();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdClosed() {
                openMainActivity();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        networkChecker = new NetworkChecker(getApplicationContext());
        isConnected = networkChecker.isConnected();

        progressLayout = (LinearLayout) findViewById(R.id.lay_progressbar);
        progressLayout.setVisibility(View.VISIBLE);
        versionText = (TextView) findViewById(R.id.txt_version);
        versionText.setText("Version : " + "1.0");

        if (isConnected) {
            loadInterstitial();
        } else {
            // Offline path skips the ad and leaves without any delay.
            openMainActivity();
        }

    }


}
