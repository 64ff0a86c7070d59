package com.techteam.common.utils;

import android.app.Application;

/**
 * Stand-in for the maker's common-library start. Nothing of it is left to do here: the app itself
 * creates android-job's JobManager where it uses it (StatisticSdkHelper).
 */
public class CommonInitializer {

    public static void init(Application application) {
    }
}
