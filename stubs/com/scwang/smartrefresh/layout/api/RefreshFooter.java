/*
 * Unlike the library, the state arrives as one int rather than as the old and new RefreshState.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by Maven
 * Central): the view shown below the content while it is pulled up or loading more.
 */
public interface RefreshFooter {
    View getView();

    /** One of the STATE_ values of {@link RefreshLayout}. */
    void onStateChanged(int state);
}
