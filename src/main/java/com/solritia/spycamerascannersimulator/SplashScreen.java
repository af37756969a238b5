/*
 * Shows a full-screen portrait splash, then opens MainActivity. When the accept flag in the
 * settings preferences is true, it loads an interstitial ad and races it against a five-second
 * timer. The started flag lets only the first of the two act, and closing a shown ad opens the
 * main screen. Without acceptance it goes straight to MainActivity.
 */
package com.solritia.spycamerascannersimulator;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends AppCompatActivity {
    InterstitialAd mInterstitialAd;
    boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are requested before setContentView, which would otherwise make
        // requestWindowFeature throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if(isPrivacyPolicyAccepted()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd = new InterstitialAd(SplashScreen.this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.banner_inter));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // If the timer already fired, the loaded ad is not shown, so MainActivity is
                    // not opened a second time.
                    if(!started) {
                        started = true;
                        mInterstitialAd.show();
                    }
                }

                @Override
                public void onAdClosed() {
                    // Reached only after show(), which runs only when the ad won the race, so this
                    // is then the only path to MainActivity.
                    Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);
                    SplashScreen.this.startActivity(mainIntent);
                    SplashScreen.this.finish();
                }
            });
            mInterstitialAd.loadAd(adRequest);

            // Fall through to the main screen if no ad has been shown in time
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The ad has not loaded within 5000 ms of onCreate, so the main screen opens
                    // without it.
                    if (!started) {
                        started = true;
                        Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);
                        SplashScreen.this.startActivity(mainIntent);
                        SplashScreen.this.finish();
                    }
                }
            }, 5000);
        }else{
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        }
    }
    private boolean isPrivacyPolicyAccepted()
    {
        // A missing file or key reads as false, so a first run skips the ad.
        return getSharedPreferences("settings", MODE_PRIVATE).getBoolean("accept", false);
    }

    @Override
    protected void onDestroy() {
        // Once the splash is gone, neither the loaded ad nor the timeout may open the main screen.
        started = true;
        super.onDestroy();
    }
}
