package com.techteam.common.utils;

import android.preference.PreferenceManager;

import com.techteam.common.BaseApplication;
import com.techteam.common.prefs.PrefsHelper;

/**
 * Stand-in for the maker's second preference helper: PrefsHelper's default store with put overloads.
 */
public class PreferenceHelper extends PrefsHelper {

    private PreferenceHelper() {
        super(PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext()));
    }

    public static PreferenceHelper getInstance() {
        return new PreferenceHelper();
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }
}
