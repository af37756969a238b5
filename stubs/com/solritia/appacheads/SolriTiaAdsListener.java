/*
 * Stand-in for the maker's in-house ad library: the events of its full-screen ad.
 */
package com.solritia.appacheads;

public interface SolriTiaAdsListener {
    void onAdClosed();

    void onAdLoaded();

    void onFailed();
}
