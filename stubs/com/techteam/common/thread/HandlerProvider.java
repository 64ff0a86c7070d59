package com.techteam.common.thread;

import android.os.Handler;

import app.config.schedule.Threads;

/**
 * Stand-in for one of the maker's handler helpers: the main thread's handler, the one that the
 * in-tree scheduler part (app.config.schedule.Threads) keeps.
 */
public class HandlerProvider {

    public static Handler getHandler() {
        return Threads.getMainHandler();
    }
}
