package org.freeman.coffee.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.freeman.coffee.utils.DensityUtils;

/**
 * Stand-in for the settings row of the app maker's utility library (org.freeman.coffee): a row
 * with its title on the left, taken from the layout's {@code android:text}, and a content text on
 * the right, set with {@link #setContent(String)}.
 */
public class ItemView extends LinearLayout {
    private final TextView content;

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dp2px(context, 16f);
        setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(array.getText(0));
        array.recycle();
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        content = new TextView(context);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContent(String text) {
        content.setText(text);
    }
}
