package com.techteam.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.techteam.common.BaseApplication;

/**
 * Stand-in for the maker's preference helper: typed reads and writes on the application's default
 * SharedPreferences or on a named file.
 */
public class PrefsHelper {

    private final SharedPreferences prefs;

    protected PrefsHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsHelper getDefault() {
        return new PrefsHelper(PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext()));
    }

    public static PrefsHelper getNamed(String name) {
        return new PrefsHelper(BaseApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }
}
