/*
 * Stores and reads string values in a private SharedPreferences file named after the app's
 * package. The file is reached through the Activity given at construction, so that Activity must
 * stay usable for as long as this object is.
 */
package com.solritia.spycamerascannersimulator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class DataKeeper {
    public SharedPreferences sPref;
    public Activity activity;
    public DataKeeper(Activity activity)
    {
        this.activity = activity;
    }
    public String loadText(String KEY)
    {
        // An empty string comes back both when the key is absent and when the read throws, so
        // callers cannot tell the two apart.
        String savedText = "";
        try {
            sPref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            savedText = sPref.getString(KEY, "");
        }catch (Exception e){}
        return savedText;
    }
    public void saveText(String KEY, String text) {
        sPref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString(KEY, text);
        // apply() writes to disk in the background, but a following loadText already sees the new
        // value.
        ed.apply();
    }
}
