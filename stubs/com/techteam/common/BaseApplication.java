package com.techteam.common;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the maker's base Application (com.techteam.common): keeps the application for the
 * helpers of this library (prefs). The maker's keep-alive daemon is not rebuilt; subclasses still
 * say through isDaemonAssistVoice() whether they want it.
 */
public class BaseApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    public boolean isDaemonAssistVoice() {
        return true;
    }
}
