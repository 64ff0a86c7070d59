package org.freeman.coffee.utils.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the spacing decoration of the app maker's utility library (org.freeman.coffee):
 * puts an empty gap between neighbouring items. Orientation 0 spaces the rows of a vertical list
 * (gap above every item but the first); any other value spaces the items of a horizontal list
 * (gap left of every item but the first).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int space;

    private SpaceItemDecoration(int orientation, int space) {
        this.orientation = orientation;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) <= 0) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 0) {
            outRect.set(0, space, 0, 0);
        } else {
            outRect.set(space, 0, 0, 0);
        }
    }

    public static class Builder {
        private final Context context;
        private int orientation;
        private int space;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setSpaceInDimen(int dimenRes) {
            space = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public SpaceItemDecoration build() {
            return new SpaceItemDecoration(orientation, space);
        }
    }
}
