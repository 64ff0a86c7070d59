package org.freeman.coffee.utils.decoration;

import android.content.Context;

/**
 * Stand-in for the second divider decoration of the app maker's utility library
 * (org.freeman.coffee); it divides items as {@link DividerDecoration} does.
 */
public class DividerItemDecoration extends DividerDecoration {
    public DividerItemDecoration(Context context, int orientation, int drawableRes) {
        super(context, orientation, drawableRes);
    }
}
