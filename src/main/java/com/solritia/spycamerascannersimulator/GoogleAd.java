/*
 * Loads a banner ad into the ad_view of the Activity passed as context, and builds the request
 * with the tester_id string registered as a test device.
 */
package com.solritia.spycamerascannersimulator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class GoogleAd extends Application {

    Activity activity;
    public GoogleAd (Context context)
    {
        // The cast needs an Activity, and initBanner looks up its views, so its layout must
        // already be set.
        activity = (Activity)context;
        initBanner(context);
    }
    private void initBanner(Context context){
        AdView mAdView = activity.findViewById(R.id.ad_view);

        AdRequest.Builder adRequestBannerBuilder = new AdRequest.Builder();

        adRequestBannerBuilder.addTestDevice(context.getString(R.string.tester_id));

        AdRequest adRequestBanner = adRequestBannerBuilder.build();
        mAdView.loadAd(adRequestBanner);
    }
}
