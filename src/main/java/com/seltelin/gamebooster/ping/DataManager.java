/*
 * Thin wrapper over the app's default SharedPreferences. Each getter returns the stored value, or
 * the given default when the key is absent. Each setter writes one value through a single editor
 * created in the constructor.
 */
package com.seltelin.gamebooster.ping;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DataManager {

    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    public Context context;

    public DataManager(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Every setter reuses this editor. apply commits to memory at once and writes to disk in
        // the background, so a read right after a set already sees the new value.
        this.prefsEditor = prefs.edit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInteger(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        prefsEditor.putBoolean(key, value);
        prefsEditor.apply();
    }

    public void setInteger(String key, int value) {
        prefsEditor.putInt(key, value);
        prefsEditor.apply();
    }

    public void setLong(String key, long value) {
        prefsEditor.putLong(key, value);
        prefsEditor.apply();
    }

    public void setString(String key, String value) {
        prefsEditor.putString(key, value);
        prefsEditor.apply();
    }

}
