package org.freeman.coffee.view.bottom_bar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.freeman.coffee.utils.DensityUtils;

/**
 * Stand-in for a tab of the bottom bar of the app maker's utility library (org.freeman.coffee):
 * an icon over a title; the icon and the title colour follow the selected state. An icon id of 0
 * leaves the icon empty.
 */
public class BottomBarTab extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFFFF6700;
    private static final int COLOR_NORMAL = Color.GRAY;
    private final ImageView icon;
    private final TextView title;
    private int selectedIcon;
    private int unselectedIcon;

    public BottomBarTab(Context context, int selectedIcon, int unselectedIcon, String title) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = DensityUtils.dp2px(context, 24f);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        this.title = new TextView(context);
        this.title.setTextSize(11f);
        addView(this.title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setTitle(title);
        setIcon(selectedIcon, unselectedIcon);
    }

    public void setIcon(int selectedIcon, int unselectedIcon) {
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        showState();
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        showState();
    }

    private void showState() {
        int res = isSelected() ? selectedIcon : unselectedIcon;
        if (res != 0) {
            icon.setImageResource(res);
        } else {
            icon.setImageDrawable(null);
        }
        title.setTextColor(isSelected() ? COLOR_SELECTED : COLOR_NORMAL);
    }
}
