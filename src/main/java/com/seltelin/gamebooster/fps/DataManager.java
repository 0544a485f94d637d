/*
 * Wraps the app's default SharedPreferences with typed getters that fall back to a caller-given
 * default, and setters that persist each value at once. One Editor is created per instance and
 * reused by every setter, so a DataManager is cheap to create wherever a context is at hand.
 */
package com.seltelin.gamebooster.fps;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class DataManager {
    public Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    public DataManager(Context ctx) {
        context = ctx;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right after a setter already sees the new value.
        prefsEditor = prefs.edit();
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
