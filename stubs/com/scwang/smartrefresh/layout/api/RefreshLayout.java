/*
 * The library declares the layout's methods here and uses a RefreshState enum instead of these
 * codes.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by Maven
 * Central): the refresh layout as its listeners see it, and the states it shows in its header and
 * footer.
 */
public interface RefreshLayout {
    int STATE_PULLING = 0;
    int STATE_RELEASE = 1;
    int STATE_WORKING = 2;
    int STATE_NO_MORE_DATA = 3;
}
