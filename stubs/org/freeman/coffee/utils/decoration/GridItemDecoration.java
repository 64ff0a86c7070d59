package org.freeman.coffee.utils.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the grid decoration of the app maker's utility library (org.freeman.coffee):
 * leaves a gap right of and below every cell and fills it with one colour, so the cells of a grid
 * are drawn with lines between them. The horizontal space is the width of the gap between
 * columns, the vertical space the height of the gap between rows.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;
    private final Paint paint = new Paint();

    private GridItemDecoration(Builder builder) {
        horizontalSpace = builder.horizontalSpace;
        verticalSpace = builder.verticalSpace;
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, horizontalSpace, verticalSpace);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + horizontalSpace,
                    child.getBottom() + verticalSpace, paint);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(),
                    child.getBottom() + verticalSpace, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int horizontalSpace;
        private int verticalSpace;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpace(int dimenRes) {
            horizontalSpace = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setVerticalSpace(int dimenRes) {
            verticalSpace = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setHorizontalSpan(int dimenRes) {
            return setHorizontalSpace(dimenRes);
        }

        public Builder setVerticalSpan(int dimenRes) {
            return setVerticalSpace(dimenRes);
        }

        public Builder setColorResource(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
