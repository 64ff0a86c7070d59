/*
 * A NestedScrollView that never scrolls on its own to bring a requested or focused child rectangle
 * into view.
 */
package a.earn.walkmoney.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class AScrollView extends NestedScrollView {
    public AScrollView(Context context) {
        super(context);
    }

    public AScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning 0 tells NestedScrollView that no movement is needed whenever it asks how far to
     * scroll to show a child rectangle, so focus changes and rectangle requests leave the scroll
     * position where it is.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
