/*
 * Stand-in for Google Mobile Ads' AdListener: the ad events that the app listens to.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
