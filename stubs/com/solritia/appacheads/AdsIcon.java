/*
 * Stand-in for the maker's in-house icon ad. No ad is fetched: a load completes at once with a
 * plain square image, which the dialog shows when the icon is touched.
 */
package com.solritia.appacheads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AdsIcon extends DialogFragment {
    private Bitmap image;

    public void LoadAd(String adsId, Context context) {
        image = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(255, 152, 0));
    }

    public boolean isLoaded() {
        return image != null;
    }

    public Bitmap getImage() {
        return image;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView view = new ImageView(getActivity());
        view.setImageBitmap(image);
        return view;
    }
}
