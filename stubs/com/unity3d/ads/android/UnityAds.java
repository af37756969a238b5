/*
 * Stand-in for Unity Ads 1.x. No video is fetched or played: init reports the fetch as done,
 * and show reports the rewarded video as watched to its end.
 */
package com.unity3d.ads.android;

import android.app.Activity;

public class UnityAds {
    private static IUnityAdsListener listener;
    private static boolean fetched;

    public static void init(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        fetched = true;
        listener.onFetchCompleted();
    }

    public static void changeActivity(Activity activity) {
    }

    public static boolean canShow() {
        return fetched;
    }

    public static boolean canShowAds() {
        return fetched;
    }

    public static void show() {
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted("rewardedVideoZone", false);
        listener.onHide();
    }
}
