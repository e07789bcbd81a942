/*
 * Plays one video in a YouTube player view: onCreate records connectivity and the video id from
 * the extras, then initializes the player with AppSettings.API_KEY and this activity as listener,
 * and a successful init cues the video. Pressing back while the device was online at creation
 * shows a progress dialog and loads an interstitial ad; the activity finishes when the ad fails to
 * load or is closed, and finishes at once when offline.
 */
package com.jalnevan.songscollectionofbm;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.jalnevan.songscollectionofbm.support.AppSettings;
import com.jalnevan.songscollectionofbm.support.NetworkChecker;

public class LastActivitty extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    InterstitialAd interstitialAd;

    String videoId;

    NetworkChecker networkChecker;
    Boolean connected = false;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player already holds its video, so the video is cued only on a fresh init;
        // cueVideo prepares it without starting playback.
        if (!wasRestored) {
            player.cueVideo(videoId);


        }
    }

    public void showInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

        interstitialAd = new InterstitialAd(this);

        // Set the adUnitId (defined in values/strings.xml)
        interstitialAd.setAdUnitId(getString(R.string.add_interstitial_id));
        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AppSettings.dismissProgressDialog();
                // The progress dialog closes here; show runs only if the ad reports itself loaded.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AppSettings.dismissProgressDialog();
                // A failed ad does not hold the user here: the dialog is closed and the activity
                // finishes anyway.
                finish();
            }

            @Override
            public void onAdClosed() {
                // The activity also closes from callback onAdClosed().
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called; leaving goes through finish, either directly when
        // offline or from the ad callbacks.
        if (connected) {
            AppSettings.showProgressDialog(LastActivitty.this, "Please wait...");
            showInterstitialAd();
        } else {
            finish();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last);

        networkChecker = new NetworkChecker(LastActivitty.this);
        connected = networkChecker.isConnected();

        //Fetching VideoId from intent
        Bundle bundle = getIntent().getExtras();
        // Extras must carry EXTRA_SONG_ID; with no extras this throws.
        videoId = bundle.getString(AppSettings.EXTRA_SONG_ID);


        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtubeplayerview);
        youTubePlayerView.initialize(AppSettings.API_KEY, this);
    }
}
