package com.techteam.common.utils;

import android.app.Application;

import com.evernote.android.job.JobManager;

/**
 * Stand-in for the maker's common-library start: creates android-job's JobManager, which the app's
 * statistics job (StatisticSdkHelper, TrackerJob) uses through JobManager.instance() and which
 * nothing in the app creates.
 */
public class CommonInitializer {

    public static void init(Application application) {
        JobManager.create(application);
    }
}
