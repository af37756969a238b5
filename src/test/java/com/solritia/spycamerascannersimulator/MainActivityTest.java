/*
 * Robolectric tests that drive MainActivity through its screens with clicks, back presses and
 * lifecycle calls, then assert on view visibility, drawables, intents, toasts and the camera. The
 * ad, Unity and privacy classes on the test classpath are the ones under stubs, so ads load and
 * close synchronously or on the next main-looper pass. setUp gives the device a camera and media
 * info, records every MediaPlayer, resets MainActivity's statics and starts a fresh activity.
 * Helpers that click drain the main looper afterwards, so posted work runs before the asserts.
 * Tests that call start() again get a new activity that reads whatever the earlier one saved in
 * preferences.
 */
package com.solritia.spycamerascannersimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept beside the activity so tests can pause and resume it through its lifecycle.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Filled in creation order by the create listener, so index 0 is the first MediaPlayer made
     * since setUp.
     */
    private final ArrayList<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Every data source gets a known length of 200 ms and no prepare delay, so
        // ShadowMediaPlayer accepts whatever sound the activity loads.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Statics outlive each activity instance, so they are reset here to start every test's ad
        // cadence from zero.
        MainActivity.actionCounter = 0;
        MainActivity.isInnerAds = false;
        start();
    }

    @After
    public void stopLaser() {
        ((Laser) view(R.id.laser)).stop();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible; the
     * previous instance is simply replaced in the fields.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /**
     * Runs only the tasks already due on the main looper, without advancing its clock.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private Camera camera() {
        // Reads MainActivity's private camera field by reflection.
        return ReflectionHelpers.getField(activity, "camera");
    }

    private void unlock(int lockId) {
        // Saves "true" under the lock view's id as text; the restart makes the new activity read
        // it, then the click moves to the types screen.
        new DataKeeper(activity).saveText(String.valueOf(lockId), "true");
        start();
        click(R.id.btn_start);
    }

    private int drawableId(View view) {
        // The resource id that the view's background drawable was created from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void acceptingPrivacyStoresConsentForTheAdStart() {
        Fragment notice = activity.getSupportFragmentManager().findFragmentByTag("privacy_fragment");
        ArrayList<View> buttons = new ArrayList<>();
        // The match is case-insensitive and by substring, so the notice's TextView ("Tap Accept to
        // agree") matches too; the button is added after it, so it is the last entry.
        notice.getView().findViewsWithText(buttons, "Accept", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(buttons.size() - 1).performClick();
        idle();
        assertTrue(activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("accept", false));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("privacy_fragment"));
        // SplashScreen reads the same "settings"/"accept" flag, so a new one now makes an
        // interstitial.
        assertNotNull(Robolectric.buildActivity(SplashScreen.class).create().get().mInterstitialAd);
        start();
        // The privacy fragment is still added after the restart, but it finds "accepted" in its
        // own preferences and returns no view.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("privacy_fragment").getView());
    }

    // The ad cadence: the second counted action shows the interstitial and moves when it closes
    @Test
    public void startOpensTypesAndEverySecondActionWaitsForAnAd() {
        click(R.id.btn_start);
        assertTrue(shown(R.id.types_screen));
        assertFalse(shown(R.id.start_screen));
        // The interstitial's load was posted to the main looper, and click's idle() ran it.
        assertTrue(activity.interstitial.isLoaded());

        // Back shows the interstitial, which clears its loaded flag and reports closed at once, so
        // the screen changes with no idle().
        activity.onBackPressed();
        assertFalse(activity.interstitial.isLoaded());
        assertTrue(shown(R.id.start_screen));
        assertEquals(0, MainActivity.actionCounter);

        // While the next ad is still loading, the second action moves at once
        view(R.id.btn_more).performClick();
        view(R.id.btn_start).performClick();
        assertTrue(shown(R.id.types_screen));
    }

    @Test
    public void standardScannerShowsThePreview() {
        click(R.id.btn_start);
        click(R.id.btn_scan_standard);
        // The preview is expected as the first child of camera_layout.
        assertTrue(((android.view.ViewGroup) view(R.id.camera_layout)).getChildAt(0) instanceof CameraPreview);
        // 0 is the camera id registered in setUp.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shown(R.id.scan_screen));
        assertTrue(shown(R.id.green_filter));
    }

    @Test
    public void noCameraToastsAndKeepsTheScreens() {
        // Removes the camera registered in setUp, so opening it fails.
        ShadowCamera.clearCameraInfo();
        click(R.id.btn_start);
        click(R.id.btn_scan_standard);
        assertEquals("Opening camera failed", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.types_screen));
        assertFalse(shown(R.id.scan_screen));
    }

    // A locked scanner stays locked until the video completes, and after a restart
    @Test
    public void videoUnlocksAScannerForGood() {
        click(R.id.btn_start);
        click(R.id.btn_scan_xray);
        // The unlock offer is a platform DialogFragment, so it is found in getFragmentManager()
        // under "AdsDialog", apart from the support-library activity.adsDialog.
        Dialog dialog = (Dialog) activity.getFragmentManager().findFragmentByTag("AdsDialog");
        dialog.getView().findViewById(R.id.btn_close).performClick();
        idle();
        assertTrue(shown(R.id.lock_xray));
        assertFalse(shown(R.id.scan_screen));

        // The reference from the first lookup is reused, so this expects the activity to show the
        // same Dialog instance again.
        click(R.id.btn_scan_xray);
        // Watch calls showUnityAd; UnityAds.show here reports the video as completed and not
        // skipped, all within this call.
        dialog.getView().findViewById(R.id.btn_watch).performClick();
        idle();
        assertFalse(shown(R.id.lock_xray));
        // Only the scanner whose video was watched is unlocked.
        assertTrue(shown(R.id.lock_3d));

        // The restart proves that the unlock was saved rather than held in memory.
        start();
        assertFalse(shown(R.id.lock_xray));
        click(R.id.btn_start);
        click(R.id.btn_scan_xray);
        assertTrue(shown(R.id.scan_screen));
    }

    @Test
    public void threeDScannerShowsTheGrid() {
        unlock(R.id.lock_3d);
        click(R.id.btn_scan_3d);
        assertTrue(shown(R.id.scan_screen));
        assertTrue(shown(R.id.grid));
    }

    @Test
    public void xrayScannerTurnsTheCameraNegative() {
        unlock(R.id.lock_xray);
        click(R.id.btn_scan_xray);
        assertEquals(Camera.Parameters.EFFECT_NEGATIVE, camera().getParameters().getColorEffect());
    }

    @Test
    public void sonarRingGrowsWhileScanning() throws Exception {
        unlock(R.id.lock_sonar);
        click(R.id.btn_scan_sonar);
        assertFalse(shown(R.id.circle));
        click(R.id.btn_scan);
        // A real 100 ms pause, then idle() runs whatever was posted meanwhile; idle() by itself
        // moves no time on.
        Thread.sleep(100);
        idle();
        assertTrue(shown(R.id.circle));
        assertTrue(view(R.id.circle).getScaleX() > 1);
    }

    @Test
    public void scanMovesTheLaserAndPlacesDots() throws Exception {
        click(R.id.btn_start);
        click(R.id.btn_scan_standard);
        click(R.id.btn_scan);
        Laser laser = (Laser) view(R.id.laser);
        // The laser's position before the scan has moved it.
        float parked = laser.getTranslationY();
        Thread.sleep(100);
        idle();
        assertEquals(activity.getString(R.string.stop_scan), ((TextView) view(R.id.btn_scan_text)).getText().toString());
        assertTrue(shown(R.id.laser));
        assertTrue(laser.getTranslationY() > parked);
        // dot_1 is expected to have left the origin on at least one axis.
        assertNotEquals(0f, view(R.id.dot_1).getTranslationX() + view(R.id.dot_1).getTranslationY(), 0f);

        click(R.id.btn_scan);
        assertEquals(activity.getString(R.string.start_scan), ((TextView) view(R.id.btn_scan_text)).getText().toString());
        assertFalse(shown(R.id.laser));
        // Stopping is expected to reset dot_1's Y to 0.
        assertEquals(0f, view(R.id.dot_1).getTranslationY(), 0f);
    }

    @Test
    public void dotIsRevealedOnlyUnderTheLaserCentreAndThenFades() {
        click(R.id.btn_start);
        click(R.id.btn_scan_standard);
        Laser laser = (Laser) view(R.id.laser);
        Dot under = (Dot) view(R.id.dot_1);
        Dot away = (Dot) view(R.id.dot_2);
        under.setTranslationY(100);
        away.setTranslationY(100 + laser.getHeight());
        // With a 20 px dot and a 40 px laser, the laser's top sits at 100 and its centre at 120,
        // the bottom edge of dot_1 (100 to 120), while dot_2's top is at 140, beyond the laser's
        // bottom edge.
        laser.setTranslationY(100 + under.getHeight() - laser.getHeight() / 2);
        // Called directly, so the laser stays where it was placed.
        activity.appearDots();
        idle();
        assertEquals(R.mipmap.dot, shadowOf(under.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.empty, shadowOf(away.getDrawable()).getCreatedFromResId());
        // dot_3 was not moved, and it is not revealed either.
        assertEquals(R.mipmap.empty, shadowOf(((Dot) view(R.id.dot_3)).getDrawable()).getCreatedFromResId());

        // Moves the looper clock 2 s on, so the fade ends and DotAnimation sets the hide flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A laser above the screen reveals nothing, so this pass only clears the hidden dot.
        laser.setTranslationY(-laser.getHeight());
        activity.appearDots();
        idle();
        assertEquals(R.mipmap.empty, shadowOf(under.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backWalksScanTypesStartAndFinishes() {
        click(R.id.btn_start);
        click(R.id.btn_scan_standard);
        Camera camera = camera();
        activity.onBackPressed();
        idle();
        // The camera's shadow records whether release() was called on it.
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(((android.view.ViewGroup) view(R.id.camera_layout)).getChildAt(0) instanceof CameraPreview);
        assertFalse(shown(R.id.green_filter));
        assertFalse(shown(R.id.scan_screen));
        assertTrue(shown(R.id.types_screen));

        activity.onBackPressed();
        assertTrue(shown(R.id.start_screen));
        click(R.id.btn_rate);
        // The first back closes the rate window; the second, from the start screen, finishes the
        // activity.
        activity.onBackPressed();
        assertFalse(shown(R.id.Rate_wnd));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // The rate window on every fourth exit from a scanner, with the interstitial and the
    // in-house ad taking turns on back
    @Test
    public void everyFourthScannerExitOpensRateAndBackAdsTakeTurns() {
        click(R.id.btn_start);
        // With the counter reset, exits 1 and 3 show the interstitial, which closes at once and
        // leaves the types screen; exits 2 and 4 show the in-house AdsDialog, and the scan screen
        // stays until it is dismissed. The rate window is expected only after exit 4.
        for (int exit = 1; exit <= 4; exit++) {
            assertFalse(shown(R.id.Rate_wnd));
            click(R.id.btn_scan_standard);
            activity.onBackPressed();
            idle();
            boolean inHouse = exit % 2 == 0;
            assertEquals(inHouse, activity.adsDialog.isAdded());
            if (inHouse) {
                assertTrue(shown(R.id.scan_screen));
                // AdsDialog's onDismiss reports the ad closed, which moves the activity on.
                activity.adsDialog.dismiss();
                idle();
            }
            assertTrue(shown(R.id.types_screen));
        }
        assertTrue(shown(R.id.Rate_wnd));
    }

    @Test
    public void rateWindowStarsAndSend() {
        click(R.id.btn_rate);
        assertTrue(shown(R.id.Rate_wnd));
        click(R.id.btn_star2);
        // After star 2, stars up to 2 take star1 and star 3 keeps star2; the window switches to
        // screen2 and shows the text field.
        assertEquals(R.drawable.star1, drawableId(view(R.id.btn_star2)));
        assertEquals(R.drawable.star2, drawableId(view(R.id.btn_star3)));
        assertEquals(R.drawable.screen2, drawableId(view(R.id.Rate_wnd)));
        assertTrue(shown(R.id.Edit_text));
        click(R.id.btn_send);
        // Sending starts the first MediaPlayer the activity made.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        assertEquals(activity.getString(R.string.send), ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.Rate_wnd));

        click(R.id.btn_rate);
        click(R.id.btn_star5);
        // Five stars open the app's own store page and close the window.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                nextStarted().getDataString());
        assertFalse(shown(R.id.Rate_wnd));

        click(R.id.btn_rate);
        click(R.id.btn_back);
        assertFalse(shown(R.id.Rate_wnd));
    }

    @Test
    public void moreGamesOpensTheDeveloperPage() {
        click(R.id.btn_more);
        Intent browse = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // Only the prefix is checked, not the developer id.
        assertTrue(browse.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
    }

    @Test
    public void loadedIconAdShowsAndOpensOnTouch() {
        // AdsIcon loads at once with a 64 by 64 bitmap, so the icon is expected to show it with
        // its label.
        assertNotNull(((android.widget.ImageView) view(R.id.imageViewIcon)).getDrawable());
        assertTrue(shown(R.id.textAD));
        // A raw ACTION_DOWN at (0, 0) goes through dispatchTouchEvent, reaching a touch listener
        // that performClick would skip.
        view(R.id.imageViewIcon).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        assertTrue(activity.solritiaIcon.isAdded());
    }

    @Test
    public void bannerIsLoaded() {
        // AdView here sets the text "Ad" in loadAd, so any text means the banner was loaded.
        assertNotEquals("", ((TextView) view(R.id.ad_view)).getText().toString());
    }

    @Test
    public void leavingWhileScanningReleasesTheCamera() {
        click(R.id.btn_start);
        click(R.id.btn_scan_standard);
        Camera camera = camera();
        // Pausing on the scan screen is expected to release the camera and leave that screen.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(shown(R.id.scan_screen));

        // Leaving on an ad's turn tears down at once too, with no ad
        controller.resume();
        click(R.id.btn_scan_standard);
        camera = camera();
        // Set on the static directly before pausing; even so, no AdsDialog is expected.
        MainActivity.isInnerAds = true;
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(activity.adsDialog.isAdded());
    }
}
