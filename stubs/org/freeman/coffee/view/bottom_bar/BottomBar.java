package org.freeman.coffee.view.bottom_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bottom tab bar of the app maker's utility library (org.freeman.coffee): a row
 * of {@link BottomBarTab}s of equal width. A click on a tab, or {@link #setCurrentItem(int)}, asks
 * the listener; the tab becomes the selected one only when onTabSelected returns true. No tab is
 * selected until then.
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int current = -1;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        final int position = tabs.size();
        tabs.add(tab);
        tab.setOnClickListener(view -> setCurrentItem(position));
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int position) {
        if (position == current) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        if (listener != null && !listener.onTabSelected(position, current)) {
            return;
        }
        if (current >= 0) {
            tabs.get(current).setSelected(false);
            if (listener != null) {
                listener.onTabUnselected(current);
            }
        }
        tabs.get(position).setSelected(true);
        current = position;
    }

    public BottomBarTab getItem(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public interface OnTabSelectedListener {
        /** Returns whether the tab at position becomes the selected one. */
        boolean onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
