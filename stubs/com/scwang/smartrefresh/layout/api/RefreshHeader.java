/*
 * Unlike the library, the state arrives as one int rather than as the old and new RefreshState.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by Maven
 * Central): the view shown above the content while it is pulled down or refreshing.
 */
public interface RefreshHeader {
    View getView();

    /** One of the STATE_ values of {@link RefreshLayout}. */
    void onStateChanged(int state);
}
