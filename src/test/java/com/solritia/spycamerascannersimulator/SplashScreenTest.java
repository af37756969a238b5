/*
 * Robolectric tests of where SplashScreen goes, steered by the "accept" flag in the "settings"
 * preferences. Without it the splash makes no interstitial and starts MainActivity and finishes
 * during create. With it, nothing starts until the main looper runs the interstitial's posted
 * load; that ad closes as soon as it is shown, and MainActivity starts. Leaving the splash first
 * must stop any later start, checked after 6 s of looper time.
 */
package com.solritia.spycamerascannersimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void withoutConsentOpensMainAtOnce() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();
        assertNull(splash.mInterstitialAd);
        assertOpensMain(splash);
    }

    @Test
    public void withConsentOpensMainWhenTheInterstitialCloses() {
        // commit() writes at once, so the flag is set before create() reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putBoolean("accept", true).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();
        assertNotNull(splash.mInterstitialAd);
        // The interstitial's load is still queued on the main looper, so nothing has started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.started);
        assertOpensMain(splash);
    }

    @Test
    public void leavingTheSplashOpensNothingLater() {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putBoolean("accept", true).commit();
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).create().start();
        controller.get().onBackPressed();
        controller.stop().destroy();
        // Runs every task posted for up to 6 s of looper time, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    private void assertOpensMain(SplashScreen splash) {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next start.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
