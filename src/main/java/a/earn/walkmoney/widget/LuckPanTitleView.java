/*
 * Title bar for the lucky pan that shows the remaining daily attempts and an auto-start checkbox,
 * both backed by an IConfigProvider. bindConfigProvider must be called before changeRemain shows
 * anything, and checkbox changes are passed on to the provider.
 */
package a.earn.walkmoney.widget;

import a.earn.walkmoney.R;
import a.earn.walkmoney.ui.game.luckyPan.IConfigProvider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LuckPanTitleView extends FrameLayout implements MyCheckBox.OnCheckedChangedListener {

    /**
     * Daily limit cached at bind time; a later change in the provider's limit is not seen until
     * the provider is bound again.
     */
    private int totalAday;

    private TextView remainTv;
    private MyCheckBox myCheckBox;
    private IConfigProvider provider;


    public LuckPanTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckPanTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.luck_pan_title_view, this);
        remainTv = findViewById(R.id.remain_tv);
        myCheckBox = findViewById(R.id.checkbox);
        // The view itself listens, so toggles reach whichever provider is bound at that moment and
        // are dropped while none is bound.
        myCheckBox.setOnCheckedChangedListener(this);
    }

    public void bindConfigProvider(IConfigProvider provider) {
        this.provider = provider;
        if (provider != null) {
            totalAday = provider.limitAday();
            myCheckBox.setChecked(provider.isAutoStart());
        }
    }


    public void changeRemain() {
        if (provider != null) {
            int current = provider.currentDayTimes();
            // Example: with a limit of 10 and 3 used today, the text reads "剩余次数：7次".
            remainTv.setText("剩余次数：" + (totalAday - current) + "次");
            // Auto start is read again on each refresh, so the box follows the provider's current
            // value.
            myCheckBox.setChecked(provider.isAutoStart());
        }
    }

    public boolean isChecked() {
        return myCheckBox.isChecked();
    }

    @Override
    public void onCheckedChanged(boolean b) {
        if (provider != null){
            provider.changeAutoStart(b);
        }
    }

}
