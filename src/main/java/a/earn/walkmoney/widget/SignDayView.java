package a.earn.walkmoney.widget;

import a.earn.walkmoney.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The home page's sign-in badge: the sign-in day and whether today is signed.
 */
public class SignDayView extends FrameLayout {

    private TextView dayNumTv;
    private TextView signNameTv;

    public SignDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_sign_day_view, this);
        dayNumTv = findViewById(R.id.tv_day_num);
        signNameTv = findViewById(R.id.tv_sign_name);
    }

    public void setDayNum(String dayNum) {
        dayNumTv.setText(dayNum);
    }

    public void setSignName(String signName) {
        signNameTv.setText(signName);
    }
}
