package a.earn.walkmoney.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * A check box that reports each change of its state to one listener.
 */
public class MyCheckBox extends AppCompatCheckBox {
    private OnCheckedChangedListener onCheckedChangedListener;

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((button, isChecked) -> {
            if (onCheckedChangedListener != null) {
                onCheckedChangedListener.onCheckedChanged(isChecked);
            }
        });
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.onCheckedChangedListener = listener;
    }

    public interface OnCheckedChangedListener {
        void onCheckedChanged(boolean b);
    }
}
