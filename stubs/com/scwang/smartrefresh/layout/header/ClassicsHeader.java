package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.ClassicsAbstract;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by Maven
 * Central): the classic pull-to-refresh header.
 */
public class ClassicsHeader extends ClassicsAbstract implements RefreshHeader {
    /**
     * Unlike the library's header, this shows no finish text or last update time.
     */
    public ClassicsHeader(Context context) {
        super(context, "下拉可以刷新", "释放立即刷新", "正在刷新...");
    }
}
