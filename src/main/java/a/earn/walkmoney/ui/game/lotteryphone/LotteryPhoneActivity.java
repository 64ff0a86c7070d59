/*
 * Shows a screen that hosts one LotteryPhoneFragment, which is built with the argument true when
 * the activity is constructed and added to the fragment_root container in initView. Opening goes
 * through Companion.start, which does nothing for a null context and shows a data error toast
 * instead of launching when UserDataProvider has no lottery probability data. Back presses go only
 * to the fragment's isFinishActivity, and the default back handling in super is never called.
 */
package a.earn.walkmoney.ui.game.lotteryphone;

import a.earn.walkmoney.R;
import a.earn.walkmoney.base.BaseActivity;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.ui.game.LotteryPhoneFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.freeman.coffee.utils.ToastUtils;

public final class LotteryPhoneActivity extends BaseActivity {

    private final LotteryPhoneFragment lotteryPhoneFragment;
    public static final Companion Companion = new Companion();

    public static void start(Context context) {
        Companion.start(context);
    }

    public LotteryPhoneActivity() {
        this.lotteryPhoneFragment = LotteryPhoneFragment.Companion.newInstance(true);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lottery_phone;
    }

    @Override
    protected void initView(Bundle bundle) {
        // commitAllowingStateLoss lets the add go through even if the activity's state was already
        // saved, at the risk that this add is not restored afterwards.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_root, this.lotteryPhoneFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        this.lotteryPhoneFragment.isFinishActivity();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context) {
            if (context == null) {
                return;
            }
            // The screen needs the probability data to run draws, so an empty collection stops the
            // launch here.
            if (UserDataProvider.INSTANCE.getLotteryPhoneProbability().isEmpty()) {
                ToastUtils.showToast(context, context.getString(R.string.data_error));
                return;
            }
            context.startActivity(new Intent(context, LotteryPhoneActivity.class));
        }
    }
}
