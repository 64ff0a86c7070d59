package com.lib.core;

/**
 * Stand-in for an unknown SDK's app state switch. MainActivity shows the points summed up in mode 0
 * (see com.app.core.AppMode) when the state is 0, the path the code describes first: 0 here.
 */
public class AppState {

    public static int getState() {
        return 0;
    }
}
