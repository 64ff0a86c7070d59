package a.earn.walkmoney.ui.game.luckyPan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.ui.dialog.BaseDialog;
import a.earn.walkmoney.ui.dialog.LuckPanRewardDialog;
import a.earn.walkmoney.ui.dialog.RewardVideoResultDialog;
import a.earn.walkmoney.widget.LuckPanView;

import com.techteam.common.prefs.PrefsHelper;
import org.freeman.coffee.utils.SpUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lucky wheel: a spin ends in coins, a gift or a red packet and counts against the daily
 * limit of config 569; 10 and 30 spins a day unlock extra rewards, claimed on the wheel or in
 * ExtraRewardsActivity.
 */
public class LuckyPanTest extends AppTestCase {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void realClock() {
        // The daily count is kept with System.currentTimeMillis() and checked by DateUtils.isToday (the fake clock).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @Test
    public void aSpinEndsInAResultAndCountsOnce() throws Exception {
        Activity home = startFromLauncher();
        awaitGameData();
        waitFor(() -> UserDataProvider.INSTANCE.getTurntableProbability() != null, 20000);
        LuckyPanActivity.start(home);
        Activity wheel = launch(shadowOf(home).getNextStartedActivity());

        wheel.findViewById(R.id.start).performClick();

        assertTrue(spinUntil(() -> "剩余次数：99次".equals(text(wheel, R.id.remain_tv))));
        shown(wheel, BaseDialog.class, 10000); // coins, a gift or a red packet
    }

    /** A coin spin that offers 50 coins for an ad (no draw yet) keeps that type by config 569; the claim draws 1220. */
    @Test
    public void coinsOfferedForAnAdAreCreditedWhenClaimed() throws Exception {
        initApp();
        LuckyPanActivity wheel = (LuckyPanActivity) openWheel();
        int before = UserDataProvider.INSTANCE.getUserData().getPoint();
        wheel.luckyPanFragment.coinResult(new LuckyPanConfigProvider().getCoinType(50), "50"); // as LotteryHelper's SHOW_AD spin
        LuckPanRewardDialog offer = shown(wheel, LuckPanRewardDialog.class, 5000);
        assertTrue(spinUntil(() -> text(offer.getView()).contains("领取奖励")));
        offer.getView().findViewById(R.id.view_bt_double).performClick();
        shown(wheel, RewardVideoResultDialog.class, 15000);
        assertEquals(before + 300, UserDataProvider.INSTANCE.getUserData().getPoint());
    }

    @Test
    public void theDailyLimitStopsTheWheelUntilTheNextDay() throws Exception {
        initApp();
        drawsToday(100, System.currentTimeMillis());
        Activity wheel = openWheel();
        wheel.findViewById(R.id.start).performClick();
        assertEquals("抽奖次数已经使用完毕", ShadowToast.getTextOfLatestToast());
        assertFalse(((LuckPanView) wheel.findViewById(R.id.luck_pan_view)).isRunning());

        drawsToday(100, System.currentTimeMillis() - DAY);
        assertEquals("剩余次数：100次", text(openWheel(), R.id.remain_tv));
    }

    @Test
    public void extraRewardsAreClaimedOnceTheirSpinsAreReached() throws Exception {
        initApp();
        drawsToday(30, System.currentTimeMillis());
        Activity wheel = openWheel();
        wheel.findViewById(R.id.iv_extra_1).performClick();
        shown(wheel, RedPackageResultDialog.class, 10000);

        ExtraRewardsActivity.show(wheel);
        Activity extra = launch(shadowOf(wheel).getNextStartedActivity());
        RecyclerView items = extra.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, items.getChildAt(0).findViewById(R.id.already).getVisibility());
        items.getChildAt(1).findViewById(R.id.root).performClick();
        assertTrue(waitFor(() -> items.getChildAt(1).findViewById(R.id.already).getVisibility() == View.VISIBLE, 10000));
    }

    /** A served wheel config without the gift weight fails the items; the next, whole one still gives them. */
    @Test
    public void aConfigWithoutWeightsLeavesNoEmptyItems() {
        SpUtils.put("TURNTABLE_PROBABILITY_1", "[{\"balance\": \"0\", \"weight_coin\": \"20\"}]");
        assertThrows(NumberFormatException.class, () -> new LuckyPanConfigProvider().getLuckyPanItems());

        SpUtils.put("TURNTABLE_PROBABILITY_1", "[{\"balance\": \"0\", \"weight_gift\": \"10\", \"weight_coin\": \"20\"}]");
        assertEquals(3, new LuckyPanConfigProvider().getLuckyPanItems()[1].getType());
    }

    private static void drawsToday(int draws, long lastDraw) {
        PrefsHelper.getDefault().putInt("prize_draw_times_today", draws);
        PrefsHelper.getDefault().putLong("last_prize_draw_time", lastDraw);
    }

    /** The wheel, once the served config has come (a limit of 100 a day for a new user). */
    private static Activity openWheel() throws Exception {
        waitFor(() -> UserDataProvider.INSTANCE.getTurntableProbability() != null, 20000);
        return launch(new Intent(RuntimeEnvironment.getApplication(), LuckyPanActivity.class));
    }

    /** Lets the wheel turn (its animation runs on the fake clock) until the condition holds. */
    private static boolean spinUntil(BooleanSupplier condition) {
        return waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        }, 15000);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
