/*
 * Writes the mode as an int under one fixed key in the default SharedPreferences of the given
 * context. apply updates the in-memory values at once and writes to disk later.
 */
package com.seltelin.gamebooster.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stores the current booster mode in the app's default SharedPreferences.
 */
public class SpUtils {

    /**
     * The key is package-private so that tests in this package can read the stored value under the
     * same name.
     */
    static final String CURRENT_MODE = "CURRENT_MODE";

    private Context context;

    public SpUtils(Context context) {
        this.context = context;
    }

    public void setCurrentMode(int mode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(CURRENT_MODE, mode).apply();
    }
}
