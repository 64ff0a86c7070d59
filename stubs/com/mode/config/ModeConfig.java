package com.mode.config;

/**
 * Stand-in for an unknown SDK's mode switch. In mode 0 the new-user red packet adds its award to
 * the points directly, as com.app.core.AppMode does for the rain; the other modes show a result
 * dialog: 0 here.
 */
public class ModeConfig {

    public static int getMode() {
        return 0;
    }
}
