/*
 * Hosts the idiom game as a single IdiomGameFragment placed in rf_idiom, with an
 * IdiomGamePresenter as its presenter. Callers enter through Companion.start or startIntent. Both
 * open the game only when the stored idiom list and the idiom lottery list are both non-empty.
 * Otherwise they run a DailyUploadedTask through ThreadUtils and show a data error toast instead.
 * The back press is gated by the fragment's isCanFinish.
 */
package a.earn.walkmoney.ui.game.idiom;

import a.earn.walkmoney.R;
import a.earn.walkmoney.WalkMoneyApplication;
import a.earn.walkmoney.base.BaseMVPActivity;
import a.earn.walkmoney.bean.IdiomItemBean;
import a.earn.walkmoney.bean.LotteryItem;
import a.earn.walkmoney.mvp.presenter.game.IdiomGamePresenter;
import a.earn.walkmoney.provider.LotteryProvider;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.schedule.DailyUploadedTask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.freeman.coffee.utils.ThreadUtils;
import org.freeman.coffee.utils.ToastUtils;

/**
 *
 * @Description:成语消消
 */

public final class IdiomGameActivity extends BaseMVPActivity<IdiomGamePresenter> {


    /**
     * The static start and startIntent methods just forward to this holder so Java callers need no
     * `.Companion`.
     */
    public static final Companion Companion = new Companion(null);

    public static void start(Context context) {
        Companion.start(context);
    }

    public static Intent startIntent(Context context) {
        return Companion.startIntent(context);
    }

    private IdiomGameFragment idiomGameFragment;

    public final IdiomGameFragment getIdiomGameFragment() {
        return this.idiomGameFragment;
    }

    public final void setIdiomGameFragment(IdiomGameFragment idiomGameFragment) {
        this.idiomGameFragment = idiomGameFragment;
    }

    @Override
    public IdiomGamePresenter createPresenter() {
        return new IdiomGamePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.idiomGameFragment = IdiomGameFragment.Companion.newInstance(true);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        IdiomGameFragment fragment = this.idiomGameFragment;

        // replace, rather than add, keeps at most one fragment in rf_idiom if initView runs again.
        transaction.replace(R.id.rf_idiom, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        IdiomGameFragment fragment = this.idiomGameFragment;
        // While the fragment reports it cannot finish, back is swallowed; a null fragment falls
        // through to the default handling.
        if (fragment == null || fragment.isCanFinish()) {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_idiom_game;
    }

    public static final class Companion {


        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }


        public final void start(Context context) {
            // A null context returns quietly, with no fallback task and no toast.
            if (context == null) {
                return;
            }

            ArrayList<IdiomItemBean> idiomData = UserDataProvider.INSTANCE.getIdiomData();
            List<LotteryItem> idiomLottery = LotteryProvider.INSTANCE.getIdiomLottery(context);
            // Both lists must be non-empty; if either is empty, the code falls through to the
            // refresh-and-toast path.
            if (!idiomData.isEmpty() && !idiomLottery.isEmpty()) {
                context.startActivity(new Intent(context, IdiomGameActivity.class));
                return;
            }

            // game data missing: run the daily task and report the error
            ThreadUtils.execute(new DailyUploadedTask());
            ToastUtils.show(context, context.getString(R.string.data_error));
        }


        /**
         * Same check as start, but it hands back the Intent for the caller to launch; it returns
         * null both for a null context and for missing data, so callers must check.
         */
        public final Intent startIntent(Context context) {
            if (context == null) {
                return null;
            }

            ArrayList<IdiomItemBean> idiomData = UserDataProvider.INSTANCE.getIdiomData();
            List<LotteryItem> idiomLottery = LotteryProvider.INSTANCE.getIdiomLottery(context);
            if (!idiomData.isEmpty() && !idiomLottery.isEmpty()) {
                return new Intent(context, IdiomGameActivity.class);
            }

            // game data missing: run the daily task and report the error
            ThreadUtils.execute(new DailyUploadedTask());
            // Unlike start, the toast is shown with the application object rather than the passed
            // context.
            ToastUtils.show(WalkMoneyApplication.Companion.getApplication(), context.getString(R.string.data_error));
            return null;
        }
    }
}
