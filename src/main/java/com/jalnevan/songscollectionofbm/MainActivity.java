/*
 * Home screen with six cards. The four content cards work only when a connection was found in
 * onCreate. They show a progress dialog and load an interstitial ad through showInterstitialAd,
 * and the chosen screen opens only after that ad is closed or fails to load. The share and rate
 * cards call AppSettings directly. onCreate checks the network, may offer rate and share prompts,
 * then binds the views, which shows a blocking dialog when offline. onResume attaches the card
 * listeners and requests a banner ad each time, and back must be pressed twice within two seconds
 * to leave.
 */
package com.jalnevan.songscollectionofbm;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jalnevan.songscollectionofbm.support.AppSettings;
import com.jalnevan.songscollectionofbm.support.NetworkChecker;
import com.jalnevan.songscollectionofbm.support.PreferenceHelper;
import com.jalnevan.songscollectionofbm.support.RatePrompt;
import com.jalnevan.songscollectionofbm.support.SharePrompt;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout homeLayout;
    private CardView biographyCard, singlePlayerCard, doublePlayersCard, playerNamesCard, shareCard, rateCard;
    private LinearLayout bannerLayout;
    private AdView adView;
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    /**
     * Time in milliseconds of the previous back press. It starts at 0, so the first press always
     * shows the snackbar instead of exiting.
     */
    long lastBackPressTime;
    NetworkChecker networkChecker;
    /**
     * Set once in onCreate from NetworkChecker; it decides both the no-internet dialog in
     * bindViews and whether the four content cards react in onClick.
     */
    Boolean isConnected = false;

    private void bindViews() {

        homeLayout = (RelativeLayout) findViewById(R.id.homeLayout);
        biographyCard = (CardView) findViewById(R.id.cardview_biography);
        singlePlayerCard = (CardView) findViewById(R.id.cardview_singlePlayer);
        doublePlayersCard = (CardView) findViewById(R.id.cardview_doublePlayers);
        playerNamesCard = (CardView) findViewById(R.id.cardview_playerNames);
        shareCard = (CardView) findViewById(R.id.cardview_share);
        rateCard = (CardView) findViewById(R.id.cardview_rate);

        // Reads isConnected, so this must run after onCreate has set it, which is why bindViews is
        // called last there.
        if (!isConnected) {

            showNoInternetDialog();
        }
    }


    // destination: 1 biography, 2 single player, 3 double players, otherwise player names
    public void showInterstitialAd(final int destination) {


        // Each call builds its own request and a new InterstitialAd that replaces the field, so
        // the listener below only deals with the ad for this tap.
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.add_interstitial_id));
        interstitialAd.loadAd(adRequest);
        // Navigation happens only in onAdFailedToLoad or onAdClosed, so a successfully loaded ad
        // holds back the target screen until the user closes it.
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Dismisses the progress dialog that onClick opened before this ad was requested;
                // the failure path below does the same.
                AppSettings.dismissProgressDialog();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                AppSettings.dismissProgressDialog();

                // Same mapping as in onAdClosed: for example 3 opens the double players list,
                // while 4 or any other value falls through to player names.
                if (destination == 1) {
                    openBiography();
                } else if (destination == 2) {
                    openSinglePlayer();
                } else if (destination == 3) {
                    openDoublePlayers();
                } else {
                    openPlayerNames();
                }

            }

            @Override
            public void onAdClosed() {
                if (destination == 1) {
                    openBiography();
                } else if (destination == 2) {
                    openSinglePlayer();
                } else if (destination == 3) {
                    openDoublePlayers();
                } else {
                    openPlayerNames();
                }
            }
        });
    }


    public void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so neither back nor an outside tap closes it; the only way out is the
        // button, which restarts SplashScreen and finishes this activity so the network check runs
        // again.
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.app_name))
                .setMessage(getResources().getString(R.string.dialog_no_internet))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(MainActivity.this, SplashScreen.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setIcon(R.mipmap.logo_launcher)
                .show();


    }

    public void openBiography() {

        startActivity(new Intent(MainActivity.this, BioActivity.class));
    }

    private Bundle extras;

    public void openSinglePlayer() {
        extras = new Bundle();
        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
        // HomeActivity is told which list to show by a string: "0" single player, "1" double
        // players, "2" player names.
        intent.putExtra(AppSettings.EXTRA_LIST_TYPE, "0");
        startActivity(intent);
    }

    public void openDoublePlayers() {
        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
        intent.putExtra(AppSettings.EXTRA_LIST_TYPE, "1");
        startActivity(intent);
    }

    public void openPlayerNames() {
        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
        intent.putExtra(AppSettings.EXTRA_LIST_TYPE, "2");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // Example: a press at 10000 ms stores 10000; a press at 11500 passes 12000 > 11500 and
        // exits, while one at 12500 would only show the snackbar again.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Snackbar.make(homeLayout, getString(R.string.txt_press_again_to_exit), Snackbar.LENGTH_LONG).show();
        }
        // Updated after every press, exiting or not, so each press restarts the two-second window.
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardview_biography:
                // Offline, the four content cards do nothing at all; share and rate below are not
                // gated by the connection.
                if (isConnected) {
                    AppSettings.showProgressDialog(this, "Please wait...");
                    showInterstitialAd(1);
                }
                break;
            case R.id.cardview_singlePlayer:
                if (isConnected) {
                    AppSettings.showProgressDialog(this, "Please wait...");
                    showInterstitialAd(2);
                }
                break;
            case R.id.cardview_doublePlayers:
                if (isConnected) {
                    AppSettings.showProgressDialog(this, "Please wait...");
                    showInterstitialAd(3);
                }
                break;
            case R.id.cardview_playerNames:
                if (isConnected) {
                    AppSettings.showProgressDialog(this, "Please wait...");
                    showInterstitialAd(4);
                }
                break;
            case R.id.cardview_share:
                AppSettings.shareApp(MainActivity.this);
                break;
            case R.id.cardview_rate:
                AppSettings.rateApp(MainActivity.this);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        networkChecker = new NetworkChecker(getApplicationContext());
        isConnected = networkChecker.isConnected();

        // Each prompt is considered only while its stored flag is false; showIfDue then decides
        // whether it actually appears.
        if (!PreferenceHelper.getBoolean(this, RatePrompt.rateNotShownKey)) {
            RatePrompt.showIfDue(this);
        }
        if (!PreferenceHelper.getBoolean(MainActivity.this, SharePrompt.shareNotShownKey)) {
            SharePrompt.showIfDue(this);
        }

        // Must follow the isConnected assignment above, because bindViews reads it to decide on
        // the no-internet dialog.
        bindViews();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set on every resume; setting the same listener again just replaces the
        // previous one.
        biographyCard.setOnClickListener(this);
        singlePlayerCard.setOnClickListener(this);
        doublePlayersCard.setOnClickListener(this);
        playerNamesCard.setOnClickListener(this);
        shareCard.setOnClickListener(this);
        rateCard.setOnClickListener(this);

        // The banner is requested again on every resume, and bannerLayout is made visible only
        // from onAdLoaded, so a failed load leaves it with whatever visibility the layout gives
        // it.
        adView = (AdView) findViewById(R.id.ad_view);
        bannerLayout = (LinearLayout) findViewById(R.id.lay_banner);
        adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerLayout.setVisibility(View.VISIBLE);

            }
        });
        adView.loadAd(adRequest);
    }
}
