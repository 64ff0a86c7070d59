package com.techteam.common.version;

import android.content.Context;
import android.content.SharedPreferences;

import com.techteam.common.utils.AppUtils;

/**
 * Stand-in for the maker's version tracker: keeps in prefs the version code of the first start and
 * of the last start, and tells the listener about the first start and about an upgrade.
 */
public class VersionTracker {

    private static VersionListener listener;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("version_tracker", Context.MODE_PRIVATE);
    }

    public static void setListener(VersionListener versionListener) {
        listener = versionListener;
    }

    public static void init(Context context) {
        int current = AppUtils.getAppVersion(context);
        SharedPreferences prefs = prefs(context);
        int last = prefs.getInt("last_version", -1);
        if (last == current) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit().putInt("last_version", current);
        if (last == -1) {
            editor.putInt("first_version", current);
        }
        editor.apply();
        if (listener != null && last == -1) {
            listener.onFirstLaunch(context, current);
        } else if (listener != null && last < current) {
            listener.onLaunchUpgrade(context, current);
        }
    }

    /**
     * True when the app was first started with an older version than the one installed now.
     */
    public static boolean isUpgradeUser(Context context) {
        int first = prefs(context).getInt("first_version", -1);
        return first != -1 && first < AppUtils.getAppVersion(context);
    }

    /**
     * What the tracker reports; each method does nothing unless overridden.
     */
    public static class VersionListener {

        public void onFirstLaunch(Context context, int versionCode) {
        }

        public void onFirstActive(Context context, int versionCode) {
        }

        public void onLaunchUpgrade(Context context, int versionCode) {
        }

        public void onActiveUpgrade(Context context, int beforeCode, int afterCode) {
        }
    }
}
