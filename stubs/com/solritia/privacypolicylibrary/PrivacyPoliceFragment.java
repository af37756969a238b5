/*
 * Replacement for the maker's privacy-consent library: a notice over the whole screen with an
 * Accept button. Accepting is remembered, so the notice does not cover the screen again.
 */
package com.solritia.privacypolicylibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PrivacyPoliceFragment extends Fragment {
    private OnPrivacy onPrivacy;

    public void initializeOnAcceptListener(OnPrivacy onPrivacy) {
        this.onPrivacy = onPrivacy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final SharedPreferences preferences = getActivity().getSharedPreferences("privacy_policy", Context.MODE_PRIVATE);
        if (preferences.getBoolean("accepted", false))
            return null;
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.BOTTOM);
        layout.setPadding(48, 48, 48, 48);
        layout.setBackgroundColor(Color.argb(170, 0, 0, 0));
        // Takes the touches, so that nothing beneath the notice can be pressed.
        layout.setClickable(true);
        TextView text = new TextView(getActivity());
        text.setTextColor(Color.WHITE);
        text.setText("Privacy notice\n\nThis app shows ads. Ad providers may use your device's "
                + "advertising id to choose them. Tap Accept to agree and go on.");
        layout.addView(text);
        Button accept = new Button(getActivity());
        accept.setText("Accept");
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.edit().putBoolean("accepted", true).apply();
                onPrivacy.OnAccept();
                getFragmentManager().beginTransaction().remove(PrivacyPoliceFragment.this).commit();
            }
        });
        layout.addView(accept);
        return layout;
    }
}
