package com.app.core;

/**
 * Stand-in for an unknown SDK's mode switch. In mode 0 the red-packet rain adds its award to the
 * points directly, the path the code describes first; the other modes show a result dialog: 0 here.
 */
public class AppMode {

    public static int getMode() {
        return 0;
    }
}
