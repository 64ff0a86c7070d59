package com.techteam.scheduler;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

import com.techteam.scheduler.callback.Callback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.config.schedule.AppContext;
import app.config.schedule.ScheduleStore;
import app.config.schedule.SchedulerEventListener;
import app.config.schedule.Threads;
import app.config.schedule.Upload19Helper;

/**
 * Stand-in for the maker's scheduler, built on its in-tree part (app.config.schedule): start() runs
 * the registered work, then again every INTERVAL after the last run that ScheduleStore keeps, and
 * runs the daily statistics upload (Upload19Helper) at start and after each midnight.
 * SchedulerEventListener reschedules when an upload is done.
 */
public class SchedulerManager {

    /** The period of the registered work; the callers give none. */
    private static final long INTERVAL = 8 * 60 * 60 * 1000L;

    private static final List<Schedulable> jobs = new ArrayList<>();
    private static final SparseArray<List<Callback>> jobsByType = new SparseArray<>();
    private static String appName;

    private static final Runnable periodic = () -> {
        runJobs();
        rescheduleAll();
    };

    private static final Runnable daily = () -> {
        Upload19Helper.upload(AppContext.getContext());
        rescheduleAll();
    };

    public static void init(ConfigBuilder builder) {
        AppContext.setContext(builder.context.getApplicationContext());
        appName = builder.appName;
        EventBus.getDefault().register(new SchedulerEventListener());
    }

    public static void register(Schedulable schedulable) {
        jobs.add(schedulable);
    }

    public static void start() {
        runJobs();
        rescheduleAll();
        Upload19Helper.upload(AppContext.getContext());
    }

    private static void runJobs() {
        ScheduleStore.recordScheduleTime();
        for (Schedulable job : jobs) {
            job.schedule();
        }
    }

    public static void rescheduleAll() {
        Handler handler = Threads.getMainHandler();
        handler.removeCallbacks(periodic);
        handler.removeCallbacks(daily);
        handler.postDelayed(periodic, ScheduleStore.getScheduleDelay(INTERVAL, INTERVAL));
        handler.postDelayed(daily, ScheduleStore.getDelayUntilNextDay());
    }

    public static String getAppName() {
        return appName;
    }

    /**
     * The config module listeners; the app registers none.
     */
    public static SparseArray<List<Callback>> getJobsByType() {
        return jobsByType;
    }

    public static class ConfigBuilder {

        private final Context context;
        private String appName;

        public ConfigBuilder(Context context) {
            this.context = context;
        }

        public ConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /** The work runs at start() either way. */
        public ConfigBuilder setEnableOnInit(boolean enableOnInit) {
            return this;
        }

        public ConfigBuilder setDebugMode(boolean debugMode) {
            return this;
        }
    }
}
