package com.techteam.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the maker's app key helper: the key is the manifest's meta-data "APP_KEY" (null when
 * the manifest has none).
 */
public class AppKeyUtils {

    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("APP_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
