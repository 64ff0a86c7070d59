package com.techteam.common.utils;

import android.os.Handler;

import app.config.schedule.Threads;

/**
 * Stand-in for one of the maker's handler helpers: the main thread's handler, the one that the
 * in-tree scheduler part (app.config.schedule.Threads) keeps.
 */
public class HandlerUtils {

    public static Handler getMainHandler() {
        return Threads.getMainHandler();
    }
}
