/*
 * Stand-in for Google Mobile Ads' banner view. No ad is fetched: a loaded request shows a
 * plain placeholder label.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void loadAd(AdRequest adRequest) {
        setText("Ad");
    }
}
