package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.ClassicsAbstract;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by Maven
 * Central): the classic load-more footer.
 */
public class ClassicsFooter extends ClassicsAbstract implements RefreshFooter {
    /**
     * Unlike the library's footer, this has no finish or failure text.
     */
    public ClassicsFooter(Context context) {
        super(context, "上拉加载更多", "释放立即加载", "正在加载...", "没有更多数据了");
    }
}
