/*
 * Runs a camera-based scanner toy as one activity whose start, mode-list and scan screens live in
 * one layout and are switched by visibility. Forward and back moves go through
 * showMixInterstitial, which uses the static actionCounter and the move direction to either change
 * screens at once or show an ad. When an ad is shown, that ad's close listener repeats the same
 * screen-change steps. Picking a mode opens camera 0 under overlay views, and the scan button
 * starts a background loop that moves the laser line about every 10 ms through laserHandler and
 * lights randomly placed dots as the line crosses them. Modes other than the standard one stay
 * locked until a completed video ad stores a flag in DataKeeper, keyed by the lock view's id.
 */
package com.solritia.spycamerascannersimulator;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solritia.appacheads.AdsDialog;
import com.solritia.appacheads.AdsIcon;
import com.solritia.appacheads.SolriTiaAdsListener;
import com.solritia.privacypolicylibrary.OnPrivacy;
import com.solritia.privacypolicylibrary.PrivacyPoliceFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class MainActivity extends AppCompatActivity implements IUnityAdsListener, View.OnTouchListener, View.OnClickListener, OnPrivacy {
    private static final String TAG = MainActivity.class.getSimpleName();
    private ButtonView btnScan;
    private CameraPreview preview;
    private Camera camera;
    private FrameLayout frameLayout;
    private Laser laser;
    /**
     * Mode of the current scan: 0 is the standard mode, otherwise the resource id of that mode's
     * lock view, which is also the key onVideoCompleted unlocks.
     */
    private int currentLockId;
    private Dialog dialog;
    private DataKeeper dataKeeper;
    /**
     * Created on the main thread in onCreate, so the Runnables that the laser thread posts here
     * run on the UI thread.
     */
    private Handler laserHandler;
    private GoogleAd googleAd;
    private MediaPlayer sendSound;
    ImageView adsIconImage;
    Handler iconHandler;
    Runnable iconPoller;
    Bitmap iconImage;
    AdsIcon solritiaIcon;
    /**
     * Static, so it outlives this instance; it alternates which ad a back move shows, set true
     * after the interstitial and false after AdsDialog.
     */
    static boolean isInnerAds;
    AdsDialog adsDialog;
    ImageView circle;
    float circleScale = 1f;
    /**
     * bitmapSet stops the icon poller from setting the image twice; isSonar makes the laser loop
     * grow the circle.
     */
    boolean wasShowing, isSonar, bitmapSet;
    /**
     * Counts exits from the scan screen; the fourth one opens the rating window.
     */
    int rate_count = 0;
    TextView textAD;
    /**
     * Static count of user actions since the last ad, read by showMixInterstitial and reset to 0
     * when an ad is shown.
     */
    static int actionCounter = 0;
    /**
     * Direction of the last navigation, "forward" or "back"; the ad close listeners read it to
     * finish the move the ad delayed.
     */
    String move = "forward";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, since a
        // window feature cannot be requested once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        adsIconImage = findViewById(R.id.imageViewIcon);
        adsIconImage.setOnTouchListener(this);
        textAD = findViewById(R.id.textAD);
        solritiaIcon = new AdsIcon();
        sendSound = MediaPlayer.create(this, R.raw.send);
        // Starts loading the icon ad before iconInitialize begins polling for its image.
        requestNewSolritiaIcon();
        iconInitialize();
        laserHandler = new Handler();
        laser = findViewById(R.id.laser);
        circle = findViewById(R.id.circle);
        initInterstitial();
        initAd();
        // dataKeeper must exist before initLocks reads unlock flags from it.
        initDataKeeper();
        initLocks();
        initDialogs();
        initListeners();

        // The privacy fragment is added into dialogLayout over the screens, with this activity as
        // its accept listener.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        PrivacyPoliceFragment ppf = new PrivacyPoliceFragment();
        ppf.initializeOnAcceptListener(this);
        ft.add(R.id.dialogLayout, ppf, "privacy_fragment");
        ft.commit();
    }

    void showMixInterstitial(boolean isOnBack) {
        // Ads are shown only on every second counted action: the counter goes 1 (no ad, navigate
        // now), then 2 (ad shown, counter reset to 0). When an ad is shown, the navigation is left
        // to that ad's onAdClosed listener. While no ad is loaded, the action navigates now and the
        // counter stays, so the next action shows the ad.
        if (actionCounter > 1 && (interstitial.isLoaded() || isOnBack && isInnerAds && adsDialog.isLoaded())) {
            actionCounter = 0;
            // A back move that qualifies for AdsDialog takes it over a loaded interstitial;
            // forward moves pass isOnBack false, so they can only show the interstitial.
            if (isOnBack && isInnerAds && adsDialog.isLoaded()) {
                adsDialog.show(getSupportFragmentManager(), "tag");
                isInnerAds = false;
                Log.e(TAG, "show inner");
            } else {
                showInterstitial();
                isInnerAds = true;
                Log.e(TAG, "show google");

            }
        } else {
            // No ad shown, so the move happens now, with the same steps the onAdClosed listeners
            // below run after an ad.
            if (move == "back") {
                if (findViewById(R.id.Rate_wnd).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.Rate_wnd).setVisibility(View.INVISIBLE);
                } else {
                    if (findViewById(R.id.scan_screen).getVisibility() == View.VISIBLE) {
                        // Example: the first three exits raise rate_count to 1, 2 and 3; the
                        // fourth makes it 4, opens the rating window and sets it back to 0.
                        rate_count++;
                        if (rate_count > 3) {
                            findViewById(R.id.Rate_wnd).setVisibility(View.VISIBLE);
                            rate_count = 0;
                        }
                        findViewById(R.id.scan_screen).setVisibility(View.INVISIBLE);
                        findViewById(R.id.types_screen).setVisibility(View.VISIBLE);
                        findViewById(R.id.bg_start_layout).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.btn_scan_text)).setText(getResources().getString(R.string.start_scan));
                        // Stopping the laser ends the loop in standardLaser, which runs only while
                        // laser.isRun() is true.
                        laser.stop();
                        dotReset();
                        // The camera is released so the next showScanner can open it again, and
                        // its preview view is removed because initCamera adds a new one each time.
                        if (camera != null) {
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                            frameLayout.removeView(preview);
                        }
                        // showScanner showed only the current mode's overlay, so only that one is
                        // hidden.
                        if (currentLockId == 0) {
                            findViewById(R.id.green_filter).setVisibility(View.INVISIBLE);
                        } else if (currentLockId == R.id.lock_3d) {
                            findViewById(R.id.grid).setVisibility(View.INVISIBLE);
                        } else if (currentLockId == R.id.lock_xray) {
                            // X-ray mode has no overlay to hide
                        } else if (currentLockId == R.id.lock_sonar) {
                            isSonar = false;
                            circle.setVisibility(View.INVISIBLE);
                        }
                    } else if (findViewById(R.id.types_screen).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.types_screen).setVisibility(View.GONE);
                        findViewById(R.id.start_screen).setVisibility(View.VISIBLE);
                    } else {
                        // Neither screen is visible, so the default back handling applies.
                        super.onBackPressed();
                    }
                }
            } else {
                // A forward move only ever takes the start screen to the mode list; with any other
                // screen visible nothing changes.
                if (move == "forward") {
                    if (findViewById(R.id.start_screen).getVisibility() == View.VISIBLE) {
                        switchStartToTypes();
                    }
                }
            }
        }
    }

    public InterstitialAd interstitial;

    /**
     * One request is built and reused: it loads the first ad here and reloads after each close.
     */
    private void initInterstitial(){
        interstitial = new InterstitialAd(this);
        // Set the adUnitId (defined in values/strings.xml)
        interstitial.setAdUnitId(getString(R.string.banner_inter));

        // Create ad request.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(getString(R.string.tester_id));
        final AdRequest adRequest = builder.build();

        // Runs when the interstitial closes: it loads the next ad first, then completes the move
        // that showMixInterstitial held back.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitial.loadAd(adRequest);
                if (move == "back") {
                    if (findViewById(R.id.Rate_wnd).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.Rate_wnd).setVisibility(View.GONE);
                    } else {
                        if (findViewById(R.id.scan_screen).getVisibility() == View.VISIBLE) {
                            rate_count++;
                            if (rate_count > 3) {
                                findViewById(R.id.Rate_wnd).setVisibility(View.VISIBLE);
                                rate_count = 0;
                            }
                            findViewById(R.id.scan_screen).setVisibility(View.GONE);
                            findViewById(R.id.types_screen).setVisibility(View.VISIBLE);
                            findViewById(R.id.bg_start_layout).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.btn_scan_text)).setText(getResources().getString(R.string.start_scan));
                            laser.stop();
                            dotReset();
                            if (camera != null) {
                                camera.stopPreview();
                                camera.release();
                                camera = null;
                                frameLayout.removeView(preview);
                            }
                            if (currentLockId == 0) {
                                findViewById(R.id.green_filter).setVisibility(View.GONE);
                            } else if (currentLockId == R.id.lock_3d) {
                                findViewById(R.id.grid).setVisibility(View.GONE);
                            } else if (currentLockId == R.id.lock_xray) {
                                // X-ray mode has no overlay to hide
                            } else if (currentLockId == R.id.lock_sonar) {
                                isSonar = false;
                                circle.setVisibility(View.GONE);
                            }
                        } else if (findViewById(R.id.types_screen).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.types_screen).setVisibility(View.GONE);
                            findViewById(R.id.start_screen).setVisibility(View.VISIBLE);
                        } else {
                            // The qualified super is needed inside the anonymous listener to reach
                            // the base activity's onBackPressed, skipping this class's override,
                            // which would count another action.
                            MainActivity.super.onBackPressed();
                        }
                    }
                } else {
                    if (move == "forward") {
                        if (findViewById(R.id.start_screen).getVisibility() == View.VISIBLE) {
                            switchStartToTypes();
                        }
                    }
                }

            }
        });
        interstitial.loadAd(adRequest);
    }

    /**
     * Shows nothing when no ad is loaded; showMixInterstitial reaches it only with a loaded
     * interstitial, because otherwise its no-ad branch or the AdsDialog branch runs.
     */
    public void showInterstitial() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    protected void onPause() {
        // If the app is left while scanning, a synthetic back press runs the teardown that
        // releases the camera. The counter is cleared first, so it counts as a first action and
        // never waits for an ad.
        if (findViewById(R.id.scan_screen).getVisibility() == View.VISIBLE && actionCounter != 0) {
            actionCounter = 0;
            onBackPressed();
        }
        super.onPause();

    }

    private void initDialogs() {
        dialog = new Dialog();
        dialog.initDialog(this, R.layout.dialog);
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, dialog.getTheme());
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, dialog.getTheme());

    }

    /**
     * Hides the lock view of each mode already unlocked; the key is the decimal string of the lock
     * view's id, the same key onVideoCompleted writes.
     */
    private void initLocks() {
        int[] ids = {R.id.lock_3d, R.id.lock_xray, R.id.lock_sonar};
        for (int i = 0; i < ids.length; i++) {
            if (dataKeeper.loadText(String.valueOf(ids[i])).equals("true"))
                findViewById(ids[i]).setVisibility(View.GONE);
        }
    }

    private void initDataKeeper() {
        dataKeeper = new DataKeeper(this);
    }

    /**
     * Creates googleAd, starts the video ad library with this activity as its listener, and sets
     * up AdsDialog, whose close listener finishes a delayed back move.
     */
    private void initAd() {
        googleAd = new GoogleAd(this);
        UnityAds.init(this, getString(R.string.unity_id), this);
        UnityAds.changeActivity(this);
        adsDialog = new AdsDialog();
        adsDialog.setListener(new SolriTiaAdsListener() {
            // AdsDialog is shown only for back moves, so this listener handles only move "back";
            // it reloads the next ad before completing the move.
            @Override
            public void onAdClosed() {
                adsDialog.LoadAd("YOUR_SOLRITIA_ADS_ID", getApplicationContext());
                if (move == "back") {
                    if (findViewById(R.id.Rate_wnd).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.Rate_wnd).setVisibility(View.GONE);
                    } else {
                        if (findViewById(R.id.scan_screen).getVisibility() == View.VISIBLE) {
                            rate_count++;
                            if (rate_count > 3) {
                                findViewById(R.id.Rate_wnd).setVisibility(View.VISIBLE);
                                rate_count = 0;
                            }
                            findViewById(R.id.scan_screen).setVisibility(View.GONE);
                            findViewById(R.id.types_screen).setVisibility(View.VISIBLE);
                            findViewById(R.id.bg_start_layout).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.btn_scan_text)).setText(getResources().getString(R.string.start_scan));
                            laser.stop();
                            dotReset();
                            if (camera != null) {
                                camera.stopPreview();
                                camera.release();
                                camera = null;
                                frameLayout.removeView(preview);
                            }
                            if (currentLockId == 0) {
                                findViewById(R.id.green_filter).setVisibility(View.GONE);
                            } else if (currentLockId == R.id.lock_3d) {
                                findViewById(R.id.grid).setVisibility(View.GONE);
                            } else if (currentLockId == R.id.lock_xray) {
                                // X-ray mode has no overlay to hide
                            } else if (currentLockId == R.id.lock_sonar) {
                                isSonar = false;
                                circle.setVisibility(View.GONE);
                            }
                        } else if (findViewById(R.id.types_screen).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.types_screen).setVisibility(View.GONE);
                            findViewById(R.id.start_screen).setVisibility(View.VISIBLE);
                        } else {
                            MainActivity.super.onBackPressed();
                        }
                    }
                }
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onFailed() {

            }
        });
        adsDialog.LoadAd("YOUR_SOLRITIA_ADS_ID", this);
    }

    /**
     * Plays a video ad if the library reports one is ready, otherwise shows a toast; completion
     * arrives in onVideoCompleted, which unlocks currentLockId.
     */
    public void showUnityAd() {
        if (UnityAds.canShow() && UnityAds.canShowAds())
            UnityAds.show();
        else {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.not_download), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * btn_scan is wired in initCamera instead, once a camera has opened.
     */
    private void initListeners() {
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.btn_rate).setOnClickListener(this);
        findViewById(R.id.btn_scan_standard).setOnClickListener(this);
        findViewById(R.id.btn_scan_3d).setOnClickListener(this);
        findViewById(R.id.btn_scan_xray).setOnClickListener(this);
        findViewById(R.id.btn_scan_sonar).setOnClickListener(this);
    }


    /**
     * Places between 1 and 9 dots at random points in the camera frame: Math.random()*9 is below
     * 9, so the cast gives 0 to 8, plus 1. Dots past count keep their current translation, which
     * dotReset sets to 0, and dot 10 is never placed here. frameLayout is assigned in initCamera,
     * so this runs only after a camera opened.
     */
    void dotRandom() {
        int count = (int) (Math.random() * 9) + 1;
        for (int i = 1; i <= count; i++) {
            int x = (int) (Math.random() * frameLayout.getWidth());
            int y = (int) (Math.random() * frameLayout.getHeight());

            findViewById(getResources().getIdentifier("dot_" + i, "id", getPackageName())).setTranslationY(y);
            findViewById(getResources().getIdentifier("dot_" + i, "id", getPackageName())).setTranslationX(x);
        }
    }

    /**
     * Moves all ten dots back to translation 0 so dotRandom can re-place a new subset.
     */
    void dotReset() {
        for (int i = 1; i <= 10; i++) {
            findViewById(getResources().getIdentifier("dot_" + i, "id", getPackageName())).setTranslationY(0);
            findViewById(getResources().getIdentifier("dot_" + i, "id", getPackageName())).setTranslationX(0);
        }
    }

    /**
     * Blanks all ten dots on the UI thread, so callers on any thread can use it.
     */
    void dotHide(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 1; i <= 10; i++) {
                   ((ImageView) findViewById(getResources().getIdentifier("dot_" + i, "id", getPackageName()))).setImageResource(R.mipmap.empty);
                }
            }
        });
    }


    /**
     * Called from the laser thread on each step; the check runs on the UI thread so all view reads
     * and image changes happen there.
     */
    void appearDots() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 1; i <= 10; i++) {
                    Dot dot = findViewById(getResources().getIdentifier("dot_" + i, "id", getPackageName()));
                    // A dot lights when the laser's vertical centre lies between its top and
                    // bottom edges. Example: laser Y 100 and height 40 give centre 120, which
                    // lights a dot with Y 110 and height 20 (110 to 130). A dot whose Y is 0 is
                    // skipped.
                    if (laser.getY() + laser.getHeight() / 2 <= dot.getY() + dot.getHeight() && laser.getY() + laser.getHeight() / 2 >= dot.getY() &&
                            dot.getY() != 0) {
                        dot.setHide(false);
                        dot.setImageResource(R.mipmap.dot);
                        DotAnimation animation = new DotAnimation(dot, AnimationUtils.loadAnimation(MainActivity.this, R.anim.hide));

                        dot.startAnimation(animation.animation);
                    }else{
                        if (dot.isHide())
                        dot.setImageResource(R.mipmap.empty);
                    }
                }
            }
        });
    }

    /**
     * Toggles scanning: a running laser is stopped and the dots and circle reset; otherwise the
     * laser, the dots and, in sonar mode, the circle are started.
     */
    private void standardLaser() {
        if (laser.isRun()) {
            ((TextView) findViewById(R.id.btn_scan_text)).setText(getResources().getString(R.string.start_scan));
            laser.stop();
            laser.setVisibility(View.GONE);
            // mY is set to minus half the laser height, so the line's centre starts at the frame's
            // top edge.
            laser.setmY(-laser.getHeight() / 2);
            dotReset();
            dotHide();
            circle.setVisibility(View.GONE);
            circleScale = 1;
        } else {
            ((TextView) findViewById(R.id.btn_scan_text)).setText(getResources().getString(R.string.stop_scan));
            laser.setVisibility(View.VISIBLE);
            if (isSonar)
                circle.setVisibility(View.VISIBLE);
            laser.setmY(-laser.getHeight() / 2);
            laser.setTranslationY(-laser.getHeight() / 2);
            laser.start();
            dotRandom();
            // The loop runs off the UI thread, posts each view change to laserHandler and sleeps
            // about 10 ms per step until laser.isRun() turns false.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (laser.isRun()) {
                        laserHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isSonar) {
                                    // The circle grows by 0.1 per step and wraps through the
                                    // modulo: starting at 1, it reaches 25 after about 240 steps
                                    // on a phone (50 when preview.isTablet is true) and falls back
                                    // near 0.
                                    circleScale += 0.1;
                                    circleScale %= preview.isTablet(MainActivity.this) ? 50 : 25;
                                    circle.setScaleX(circleScale);
                                    circle.setScaleY(circleScale);
                                }
                                // With isUp true the line moves 3 px down the screen per step;
                                // with false it moves 3 px up.
                                laser.setmY(laser.isUp() ? laser.getmY() + 3 : laser.getmY() - 3);
                                laser.setTranslationY(laser.getmY());
                            }
                        });
                        appearDots();
                        // Bounce limits, for example with frame height 1000, panel 200 and laser
                        // 40: the line reverses once mY passes 780, and reverses again once mY
                        // drops below -20, when the dots are also reshuffled on the UI thread
                        // because that touches views.
                        if (laser.getmY() > frameLayout.getHeight() - findViewById(R.id.panel_layout).getHeight() - laser.getHeight() / 2) {
                            laser.setUp(false);
                        } else {
                            if (laser.getmY() < -laser.getHeight() / 2) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        laser.setUp(true);
                                        dotReset();
                                        dotRandom();
                                    }
                                });
                            }
                        }
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Opens the camera and, on success, adds its preview at index 0 of camera_layout so it sits
     * beneath the overlays; returns false after a toast when no camera opened. frameLayout and
     * btnScan are first assigned here.
     */
    private boolean initCamera() {
        boolean result = true;
        camera = openCamera();
        if (camera == null){
            result = false;
            Toast.makeText(this, "Opening camera failed", Toast.LENGTH_LONG).show();
        }
        else {
            Camera.Parameters params = camera.getParameters();
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(params);
            preview = new CameraPreview(this, camera);
            frameLayout = findViewById(R.id.camera_layout);
            frameLayout.addView(preview, 0);
            btnScan = findViewById(R.id.btn_scan);
            btnScan.setOnClickListener(this);
        }
        return result;
    }

    /**
     * Returns camera 0, or null when the device reports no camera, the count is 0, or Camera.open
     * throws, for example when the camera is already in use.
     */
    private Camera openCamera(){
        Camera camera = null;
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            int numberOfCameras = Camera.getNumberOfCameras();
            if (numberOfCameras > 0) {
                try {
                    camera = Camera.open(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage());
                    Log.e(TAG, "Camera access error");
                    Log.e(TAG, "Number of cameras = " + Camera.getNumberOfCameras());
                }

            }
        }
        return camera;
    }

    private void moreGames() {
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
        startActivity(browse);
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onVideoStarted() {

    }

    /**
     * Unlocks the mode last picked in showScanner: its flag is saved under the lock id and its
     * lock view hidden.
     */
    @Override
    public void onVideoCompleted(String placement, boolean skip) {
        dataKeeper.saveText(String.valueOf(currentLockId), "true");
        findViewById(currentLockId).setVisibility(View.GONE);
    }

    @Override
    public void onFetchCompleted() {

    }

    @Override
    public void onFetchFailed() {

    }

    /**
     * id 0 is the standard mode and always free; any other id opens the dialog until its flag is
     * "true". For a free or unlocked mode the camera is opened, and only if that works are the
     * scan screen and the mode's overlay or camera effect shown.
     */
    private void showScanner(int id) {
        currentLockId = id;
        if (id != 0 && !dataKeeper.loadText(String.valueOf(id)).equals("true"))
            dialog.show(getFragmentManager(), "AdsDialog");
        else if (initCamera()) {
            findViewById(R.id.bg_start_layout).setVisibility(View.GONE);
            findViewById(R.id.types_screen).setVisibility(View.GONE);
            findViewById(R.id.scan_screen).setVisibility(View.VISIBLE);
            // The laser starts one full height above the frame, out of view until the scan button
            // starts it.
            laser.setTranslationY(-laser.getHeight());
            dotHide();
            if (id == 0) {
                findViewById(R.id.green_filter).setVisibility(View.VISIBLE);
            } else if (id == R.id.lock_3d) {
                findViewById(R.id.grid).setVisibility(View.VISIBLE);
            } else if (id == R.id.lock_xray) {
                // X-ray changes the camera's colour effect to negative rather than showing an
                // overlay view.
                Camera.Parameters p = camera.getParameters();
                p.setColorEffect(Camera.Parameters.EFFECT_NEGATIVE);
                camera.setParameters(p);
            } else if (id == R.id.lock_sonar) {
                // The sonar circle stays hidden until the scan button starts the laser, which
                // shows it while isSonar is set.
                isSonar = true;
                circle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each back press counts as an action and sets move. An open rating window is closed directly,
     * while leaving the scan or types screen goes through showMixInterstitial, which may show an
     * ad first.
     */
    @Override
    public void onBackPressed() {
        actionCounter++;
        move = "back";
        if (findViewById(R.id.Rate_wnd).getVisibility() == View.VISIBLE) {
            findViewById(R.id.Rate_wnd).setVisibility(View.GONE);
        } else {
            if (findViewById(R.id.scan_screen).getVisibility() == View.VISIBLE) {
                showMixInterstitial(true);
            } else if (findViewById(R.id.types_screen).getVisibility() == View.VISIBLE) {
                showMixInterstitial(true);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The intent is used only by the four- and five-star cases, which open the app's store
        // listing.
        Intent browse = new Intent(Intent.ACTION_VIEW);
        switch (v.getId()) {
            case R.id.btn_start:
                actionCounter++;
                move = "forward";
                showMixInterstitial(false);
                break;
            case R.id.btn_more:
                // Counts toward the next ad without moving between screens.
                actionCounter++;
                moreGames();
                break;
            case R.id.btn_rate:
                findViewById(R.id.Rate_wnd).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_scan_standard:
                actionCounter++;
                showScanner(0);
                break;
            case R.id.btn_scan_3d:
                actionCounter++;
                showScanner(R.id.lock_3d);
                break;
            case R.id.btn_scan_xray:
                actionCounter++;
                showScanner(R.id.lock_xray);
                break;
            case R.id.btn_scan_sonar:
                actionCounter++;
                showScanner(R.id.lock_sonar);
                break;
            case R.id.btn_scan:
                actionCounter++;
                standardLaser();
                break;
            // One to three stars switch the rating window to its feedback layout with a text field
            // and a send button; four or five stars close it and open the store listing.
            case R.id.btn_star1:
                findViewById(R.id.btn_star1).setBackgroundResource(R.drawable.star1);
                findViewById(R.id.Rate_wnd).setBackgroundResource(R.drawable.screen2);
                findViewById(R.id.Edit_text).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_send).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_star2:
                findViewById(R.id.btn_star1).setBackgroundResource(R.drawable.star1);
                findViewById(R.id.btn_star2).setBackgroundResource(R.drawable.star1);
                findViewById(R.id.Rate_wnd).setBackgroundResource(R.drawable.screen2);
                findViewById(R.id.Edit_text).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_send).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_star3:
                findViewById(R.id.btn_star1).setBackgroundResource(R.drawable.star1);
                findViewById(R.id.btn_star2).setBackgroundResource(R.drawable.star1);
                findViewById(R.id.btn_star3).setBackgroundResource(R.drawable.star1);
                findViewById(R.id.Rate_wnd).setBackgroundResource(R.drawable.screen2);
                findViewById(R.id.Edit_text).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_send).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_star4:
                findViewById(R.id.btn_star1).setBackgroundResource(R.drawable.star2);
                findViewById(R.id.btn_star2).setBackgroundResource(R.drawable.star2);
                findViewById(R.id.btn_star3).setBackgroundResource(R.drawable.star2);
                findViewById(R.id.btn_star4).setBackgroundResource(R.drawable.star2);
                findViewById(R.id.btn_star5).setBackgroundResource(R.drawable.star2);
                findViewById(R.id.Edit_text).setVisibility(View.GONE);
                findViewById(R.id.btn_send).setVisibility(View.GONE);
                findViewById(R.id.Rate_wnd).setVisibility(View.GONE);
                browse.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(browse);
                break;
            case R.id.btn_star5:
                findViewById(R.id.btn_star1).setBackgroundResource(R.drawable.star2);
                findViewById(R.id.btn_star2).setBackgroundResource(R.drawable.star2);
                findViewById(R.id.btn_star3).setBackgroundResource(R.drawable.star2);
                findViewById(R.id.btn_star4).setBackgroundResource(R.drawable.star2);
                findViewById(R.id.btn_star5).setBackgroundResource(R.drawable.star2);
                findViewById(R.id.Edit_text).setVisibility(View.GONE);
                findViewById(R.id.btn_send).setVisibility(View.GONE);
                findViewById(R.id.Rate_wnd).setVisibility(View.GONE);
                browse.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(browse);
                break;
            case R.id.btn_back:
                findViewById(R.id.Rate_wnd).setVisibility(View.GONE);
                break;
            case R.id.btn_send:
                sendSound.seekTo(0);
                sendSound.start();
                findViewById(R.id.btn_star1).setBackgroundResource(R.drawable.star2);
                findViewById(R.id.btn_star2).setBackgroundResource(R.drawable.star2);
                findViewById(R.id.btn_star3).setBackgroundResource(R.drawable.star2);
                findViewById(R.id.btn_star4).setBackgroundResource(R.drawable.star2);
                findViewById(R.id.btn_star5).setBackgroundResource(R.drawable.star2);
                findViewById(R.id.Edit_text).setVisibility(View.GONE);
                findViewById(R.id.btn_send).setVisibility(View.GONE);
                findViewById(R.id.Rate_wnd).setVisibility(View.GONE);
                Toast.makeText(this, getString(R.string.send), Toast.LENGTH_SHORT).show();
                break;
        }
    }


    private void switchStartToTypes() {
        findViewById(R.id.start_screen).setVisibility(View.GONE);
        findViewById(R.id.types_screen).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // ACTION_MASK strips the pointer index bits, so multi-touch events compare equal to the
        // plain action codes.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                switch (view.getId()) {
                    case R.id.imageViewIcon:
                        if (solritiaIcon.isLoaded())
                            solritiaIcon.show(getSupportFragmentManager(), "tag");
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Returns false, leaving the event unconsumed.
        return false;
    }

    private void requestNewSolritiaIcon(){
        solritiaIcon.LoadAd("YOUR_SOLRITIA_ADS_ID", getApplicationContext());
    }

    private  void iconInitialize(){

        // Created on the main thread, so the poller runs on the UI thread; the callback returns
        // false, so messages fall through to default handling.
        iconHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
        // Polls every 500 ms until the ad icon image is available
        iconPoller = new Runnable() {
            @Override
            public void run() {
                if(solritiaIcon.isLoaded() && !bitmapSet) {
                    iconImage = solritiaIcon.getImage();
                    if(iconImage != null) {
                        if(bitmapSet == false) {
                            adsIconImage.setImageBitmap(iconImage);
                            bitmapSet = true;
                            textAD.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Reposts itself every time, even after the image is set, until onDestroy removes
                // it.
                iconHandler.postDelayed(this, 500);
            }
        };
        iconHandler.post(iconPoller);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // iconHandler is non-null once onCreate has run iconInitialize. The check covers a
        // destroy before that point.
        if(iconHandler != null){
            iconHandler.removeCallbacks(iconPoller);
        }
        if (sendSound != null) {
            sendSound.release();
        }
    }

    /**
     * Accept listener registered with the privacy fragment in onCreate; stores accept=true in the
     * private "settings" preferences, which apply writes asynchronously.
     */
    @Override
    public void OnAccept() {
        SharedPreferences.Editor e = getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        e.putBoolean("accept", true);
        e.apply();

    }
}
