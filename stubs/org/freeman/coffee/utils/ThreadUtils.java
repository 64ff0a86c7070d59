package org.freeman.coffee.utils;

/**
 * Stand-in for the thread helper of the app maker's utility library (org.freeman.coffee): runs
 * work on the background pool of {@link TaskExecutor}.
 */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void execute(Runnable task) {
        TaskExecutor.execute(task);
    }
}
