package com.solritia.spycamerascannersimulator;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Offers to unlock a locked scanner: the watch button closes the dialog and shows the reward
 * video, the close button only closes it.
 */
public class Dialog extends DialogFragment implements View.OnClickListener {
    private Activity activity;
    private int layout;

    public void initDialog(Activity activity, int layout)
    {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout, container, false);
        view.findViewById(R.id.btn_watch).setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.btn_watch)
            ((MainActivity) activity).showUnityAd();
    }
}
