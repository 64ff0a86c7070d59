/*
 * Shows an about screen with a back button that finishes the activity, a fixed title, a
 * Glide-loaded background image and the app version prefixed with "v". It also installs a
 * five-second long-press handler on the logo. BaseActivity calls initView and getContentViewId as
 * its setup hooks.
 */
package a.earn.walkmoney.ui.me.setting;

import a.earn.walkmoney.R;
import a.earn.walkmoney.base.BaseActivity;
import a.earn.walkmoney.utils.LongClickUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.techteam.statisticssdklib.StatisticsSdk;

import org.freeman.coffee.view.RoundImageView;

public final class AboutUsActivity extends BaseActivity {
    @Override
    protected void initView(Bundle bundle) {
        ((AppCompatImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        AppCompatTextView titleView = (AppCompatTextView) findViewById(R.id.tv_title);
        titleView.setText("关于我们");
        // The drawable id is boxed as an Integer so that Glide treats it as a resource id.
        Glide.with(this).load(Integer.valueOf(R.drawable.img_bg)).into((AppCompatImageView) findViewById(R.id.iv_bg));
        AppCompatTextView versionView = (AppCompatTextView) findViewById(R.id.tv_version);
        // The version name gets a "v" prefix, so a name of 1.2.0 displays as v1.2.0.
        versionView.setText("v" + com.techteam.common.utils.AppUtils.getVersionName((Context) this));
        // Holding the logo for five seconds logs statistics info for debugging
        LongClickUtils.setLongClick(new Handler(), (RoundImageView) findViewById(R.id.iv_logo), 5000, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                StatisticsSdk statisticsSdk = StatisticsSdk.getInstance();
                Log.d("WalkMoney", statisticsSdk.getDebugInfo());
                // Returning true marks the long press as consumed.
                return true;
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_us;
    }
}
