package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by Maven
 * Central): the classic header and footer, an arrow beside a title that tells the state. The
 * arrow turns over once a release would start the work and is hidden while it runs.
 */
public abstract class ClassicsAbstract extends LinearLayout {
    private final ImageView arrow;
    private final TextView title;
    private final String[] titles;

    /** titles: the text of each STATE_ value of {@link RefreshLayout}, in their order. */
    protected ClassicsAbstract(Context context, String... titles) {
        super(context);
        this.titles = titles;
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // The arrow has no image until setArrowDrawable is called, and no progress spinner
        // replaces it while working; the library draws a default arrow and a spinner.
        arrow = new ImageView(context);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        title = new TextView(context);
        title.setPadding(padding / 2, 0, 0, 0);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onStateChanged(RefreshLayout.STATE_PULLING);
    }

    public View getView() {
        return this;
    }

    public void onStateChanged(int state) {
        title.setText(titles[state]);
        arrow.setVisibility(state == RefreshLayout.STATE_PULLING || state == RefreshLayout.STATE_RELEASE ? VISIBLE : GONE);
        // The turn happens at once, while the library animates the arrow.
        arrow.setRotation(state == RefreshLayout.STATE_RELEASE ? 180f : 0f);
    }

    /** The title's text size in sp. */
    public void setTextSizeTitle(float size) {
        title.setTextSize(size);
    }

    public void setArrowDrawable(Drawable drawable) {
        arrow.setImageDrawable(drawable);
    }
}
