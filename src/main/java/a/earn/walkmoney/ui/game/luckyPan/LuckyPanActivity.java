/*
 * Hosts the lucky-pan fragment and decides whether pressing back leaves the screen or shows a
 * retention dialog. Companion.start opens the activity only once the turntable probability config
 * is loaded; otherwise it schedules DailyUploadedTask and shows a toast. initView adds the
 * fragment and creates the FunctionBackProxy, and the other lifecycle callbacks forward resume,
 * stop and destroy to that proxy. On back, if five minutes have passed since the dialog last
 * showed and an extra reward is not yet claimed, lottery work is cancelled and BackLuckyPanDialog
 * is shown, wired to ClickNextFunction and ClickDismissFunction. onDestroy posts LuckUpdateEvent
 * on the default EventBus.
 */
package a.earn.walkmoney.ui.game.luckyPan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import a.earn.walkmoney.R;
import a.earn.walkmoney.base.BaseActivity;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.schedule.DailyUploadedTask;
import a.earn.walkmoney.statistic.StatisticSdkHelper;
import a.earn.walkmoney.ui.functionback.FunctionBackProxy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.techteam.statisticssdklib.action.StatisticAction;

import java.util.List;

import org.freeman.coffee.utils.SpUtils;
import org.freeman.coffee.utils.TaskExecutor;
import org.freeman.coffee.utils.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public final class LuckyPanActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);

    public static void start(Context context) {
        Companion.start(context);
    }
   /**
    * Its create, resume, stop and destroy calls mirror this activity's lifecycle, and finish("0")
    * is consulted on every back press.
    */
   private final FunctionBackProxy functionBackProxy = new FunctionBackProxy((BaseActivity) this);
    /**
     * The back handler uses this instance only to read the current extra-reward states.
     */
    private final LuckyPanConfigProvider luckyPanConfigProvider = new LuckyPanConfigProvider();
    /**
     * Assigned in initView; getLuckyPanFragment throws if it is read earlier.
     */
    public LuckyPanFragment luckyPanFragment;

    /* Handles the "next" click of the back dialog: null means keep drawing, otherwise claim the extra reward. */
    final class ClickNextFunction extends Lambda implements Function1 {

         /**
          * Arity 1 matches Function1, whose single argument is the chosen ExtraRewardItem or null.
          */
         ClickNextFunction() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke((ExtraRewardItem) o);
            return Unit.INSTANCE;
        }

        /**
         * A null item restarts the lottery with startLottery(false) and logs "1". A real item is
         * claimed through the fragment and logs "0".
         */
        public final void invoke(ExtraRewardItem extraRewardItem) {
            if (extraRewardItem == null) {
                LuckyPanActivity.this.getLuckyPanFragment().startLottery(false);
                StatisticSdkHelper.statisticActionRealTime(new StatisticAction("LuckDraw_rretain").setParam("1"));
                return;
            }
            LuckyPanActivity.this.getLuckyPanFragment().getExtraReward(extraRewardItem);
            StatisticSdkHelper.statisticActionRealTime(new StatisticAction("LuckDraw_rretain").setParam("0"));
        }
    }

    public final FunctionBackProxy getFunctionBackProxy() {
        return this.functionBackProxy;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context) {
            if (context == null) {
                return;
            }
            // A null config means the provider could not build the wheel, so the data is refreshed
            // in the background and the user sees an error instead.
            if (UserDataProvider.INSTANCE.getTurntableProbability() == null) {
                TaskExecutor.execute((Runnable) new DailyUploadedTask());
                ToastUtils.show(context, context.getString(R.string.data_error));
                return;
            }
            context.startActivity(new Intent(context, LuckyPanActivity.class));
        }
    }

    public final LuckyPanFragment getLuckyPanFragment() {
        LuckyPanFragment luckyPanFragment = this.luckyPanFragment;
        // Mirrors a Kotlin lateinit property: an unset field throws instead of returning null.
        if (luckyPanFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("luckyPanFragment");
        }
        return luckyPanFragment;
    }

    public final void setLuckyPanFragment(LuckyPanFragment luckyPanFragment) {
        Intrinsics.checkParameterIsNotNull(luckyPanFragment, "<set-?>");
        this.luckyPanFragment = luckyPanFragment;
    }

    @Override
    protected void initView(Bundle bundle) {
        this.luckyPanFragment = LuckyPanFragment.Companion.newInstance(true);
        // The fragment exists as soon as initView runs, so the back dialog callbacks can reach it
        // later.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_lottery, this.luckyPanFragment).commit();
        this.functionBackProxy.create();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.functionBackProxy.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.functionBackProxy.stop();
    }

    @Override
    public void onBackPressed() {
        // finish("0") runs on every back press. Its result only decides whether to exit when the
        // five-minute window has not yet elapsed.
        boolean finish = this.functionBackProxy.finish("0");
        long currentTimeMillis = System.currentTimeMillis();
        // The default of 0 makes the first press always pass the window check, e.g. any current
        // time minus 0 is well above 300000.
        Long l = (Long) SpUtils.get("LAST_SHOW_LUCKY_PAN_BACK_DIALOG_TIME", 0L);
        Intrinsics.checkExpressionValueIsNotNull(l, "lastTime");
        // The retention dialog is shown at most once every five minutes
        if (currentTimeMillis - l.longValue() >= 300000) {
            List<ExtraRewardItem> extraRewardItems = this.luckyPanConfigProvider.getExtraRewardItems();
            boolean z = false;
            // Any item whose state is not 2 counts as unclaimed. An empty list leaves z false, so
            // back exits normally.
            for (ExtraRewardItem extraRewardItem : extraRewardItems) {
                if (extraRewardItem.state != 2) {
                    z = true;
                    break;
                }
            }
            if (z) {
                LuckyPanFragment luckyPanFragment = this.luckyPanFragment;
                if (luckyPanFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("luckyPanFragment");
                }
                // Stops running wheel work before the dialog appears, and the next callback
                // restarts it if the user keeps playing.
                luckyPanFragment.cancelAll();
                // The timestamp is stored only when the dialog is actually shown, so presses that
                // exit do not start the five-minute window.
                SpUtils.put("LAST_SHOW_LUCKY_PAN_BACK_DIALOG_TIME", Long.valueOf(currentTimeMillis));
                BackLuckyPanDialog backLuckyPanDialog = new BackLuckyPanDialog();
                backLuckyPanDialog.setClickNext((Function1) new ClickNextFunction());
                backLuckyPanDialog.setClickDismiss((Function0) ClickDismissFunction.INSTANCE);
                backLuckyPanDialog.showCustomDialog((AppCompatActivity) this);
                return;
            }
            // Once the window has passed and every reward is claimed, back exits whatever finish
            // returned.
            super.onBackPressed();
        } else if (finish) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.functionBackProxy.destroy();
        // Posted on every destroy so that listeners refresh their lucky-draw state after the
        // screen closes.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LuckUpdateEvent());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lucky_pan;
    }
}
