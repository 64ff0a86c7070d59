package org.freeman.coffee.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the task helper of the app maker's utility library (org.freeman.coffee): runs
 * work on the background pool of {@link TaskExecutor} or posts it to the main looper.
 */
public final class TaskUtils {
    private static Handler mainHandler;

    private TaskUtils() {
    }

    public static void execute(Runnable task) {
        TaskExecutor.execute(task);
    }

    public static synchronized void post(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
