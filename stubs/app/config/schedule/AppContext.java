package app.config.schedule;

import android.content.Context;

/**
 * Stand-in for the maker's scheduler: the application context of its in-tree part, set by
 * com.techteam.scheduler.SchedulerManager.init.
 */
public class AppContext {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
