package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by Maven
 * Central): called when the content is pulled down far enough and released.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
