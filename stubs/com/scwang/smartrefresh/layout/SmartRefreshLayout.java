package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by Maven
 * Central): a layout around one content view (its first child in the layout file). Pulling the
 * content down from its top shows the header, and releasing it past the header's height starts a
 * refresh; pulling it up from its end shows the footer, and releasing it past the footer's height
 * starts a load-more, unless there is no more data. The finish calls end them.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final int touchSlop;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float lastY;
    /** How far the content is moved: down while positive, up while negative. */
    private int offset;

    /**
     * Unlike the library, this reads none of its XML attributes, such as srlEnableRefresh; attrs
     * goes only to ViewGroup.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Always the first child, unlike the library, which also accepts a header and a footer
        // declared around the content in the layout file.
        content = getChildAt(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.onStateChanged(noMoreData ? STATE_NO_MORE_DATA : STATE_PULLING);
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null && !loading) {
            footer.onStateChanged(noMoreData ? STATE_NO_MORE_DATA : STATE_PULLING);
        }
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    /** Ends the refresh after the given delay in milliseconds. */
    public void finishRefresh(int delayed) {
        later(() -> {
            refreshing = false;
            if (header != null) {
                header.onStateChanged(STATE_PULLING);
            }
            if (offset > 0) {
                moveTo(0);
            }
        }, delayed);
    }

    public void finishLoadMore() {
        finishLoadMore(0);
    }

    /** Ends the load-more after the given delay in milliseconds. */
    public void finishLoadMore(int delayed) {
        later(() -> {
            loading = false;
            if (footer != null) {
                footer.onStateChanged(noMoreData ? STATE_NO_MORE_DATA : STATE_PULLING);
            }
            if (offset < 0) {
                moveTo(0);
            }
        }, delayed);
    }

    private void later(Runnable action, int delayed) {
        if (delayed > 0) {
            postDelayed(action, delayed);
        } else {
            action.run();
        }
    }

    private int headerHeight() {
        return header == null ? 0 : header.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return footer == null ? 0 : footer.getView().getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(exactWidth, child == content
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(0, offset, width, height + offset);
        }
        if (header != null) {
            header.getView().layout(0, offset - headerHeight(), width, offset);
        }
        if (footer != null) {
            footer.getView().layout(0, height + offset, width, height + offset + footerHeight());
        }
    }

    /**
     * Jumps straight to the offset through a new layout, unlike the library, which animates the
     * content's move.
     */
    private void moveTo(int newOffset) {
        offset = newOffset;
        requestLayout();
    }

    private boolean canPullDown() {
        return enableRefresh && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadMore && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (content == null || refreshing || loading) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - lastY;
            if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                lastY = event.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (content == null || refreshing || loading) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger at half its speed.
                int next = offset + (int) ((event.getY() - lastY) / 2);
                lastY = event.getY();
                if (next > 0 && !canPullDown() || next < 0 && !canPullUp()) {
                    next = 0;
                }
                moveTo(next);
                if (next > 0 && header != null) {
                    header.onStateChanged(next >= headerHeight() ? STATE_RELEASE : STATE_PULLING);
                } else if (next < 0 && footer != null && !noMoreData) {
                    footer.onStateChanged(-next >= footerHeight() ? STATE_RELEASE : STATE_PULLING);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        // With no header, headerHeight() is 0, so any downward pull starts a refresh on release;
        // the library supplies a default header when none is set.
        if (offset > 0 && offset >= headerHeight()) {
            refreshing = true;
            moveTo(headerHeight());
            if (header != null) {
                header.onStateChanged(STATE_WORKING);
            }
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (offset < 0 && -offset >= footerHeight() && !noMoreData) {
            loading = true;
            moveTo(-footerHeight());
            if (footer != null) {
                footer.onStateChanged(STATE_WORKING);
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        } else {
            moveTo(0);
        }
    }
}
