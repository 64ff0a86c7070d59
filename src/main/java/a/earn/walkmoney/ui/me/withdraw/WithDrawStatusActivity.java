/*
 * Shows a withdrawal-submitted status page. The amount comes from the "money" intent extra and is
 * placed into the submit message. Two timeline rows get the current time, and the arrival text
 * takes the configured DAY_LIMIT, which falls back to "15".
 */
package a.earn.walkmoney.ui.me.withdraw;

import a.earn.walkmoney.R;
import a.earn.walkmoney.base.BaseActivity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.bumptech.glide.Glide;

import org.freeman.coffee.utils.ConfigUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class WithDrawStatusActivity extends BaseActivity {
    @Override
    protected void initView(Bundle bundle) {
        ((AppCompatImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        AppCompatTextView titleView = (AppCompatTextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.withdrawing));
        // Read as a string; if the caller supplied no "money" extra, this is null when it is
        // passed into the format resource.
        String stringExtra = getIntent().getStringExtra("money");
        AppCompatTextView summitView = (AppCompatTextView) findViewById(R.id.tv_summit);
        summitView.setText(getString(R.string._withdraw_apply_summit, stringExtra));
        Glide.with(this).load(Integer.valueOf(R.drawable.img_bg)).into((AppCompatImageView) findViewById(R.id.iv_bg));
        // The pattern puts a tab between date and time and uses a full-width colon, so 5 March at
        // 14:07 shows "03-05", a tab, then "14：07"; it is formatted in the default locale.
        String time = new SimpleDateFormat("MM-dd\tHH：mm").format(new Date(System.currentTimeMillis()));
        // Both timeline rows get the same timestamp, taken at the moment the page is built.
        AppCompatTextView date1View = (AppCompatTextView) findViewById(R.id.tv_data_1);
        date1View.setText(time);
        AppCompatTextView date2View = (AppCompatTextView) findViewById(R.id.tv_data_2);
        date2View.setText(time);
        // The string "15" is used when the config has no DAY_LIMIT key; the value is inserted as
        // text into the arrival-time message.
        String dayLimit = ConfigUtils.getString("DAY_LIMIT", "15");
        AppCompatTextView date3View = (AppCompatTextView) findViewById(R.id.tv_data_3);
        date3View.setText(getString(R.string.withdraw_arrive_time_about_7, dayLimit));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_with_draw_status;
    }
}
