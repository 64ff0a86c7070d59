/*
 * Plays the phone-shard board through LotteryPhoneActivity and reads the results from
 * SPLotteryPhoneDataUtils. openBoard rewrites the stored cell config to a single cell so every
 * draw lands on the chosen gift. draw taps the board's centre, then advances the looper clock four
 * seconds so the light stops. The tests read plays and shard counts after the draw and after the
 * dialogs it opens. The round follows the first-date timestamp, and moving it eight days back
 * checks a new round.
 */
package a.earn.walkmoney.ui.game.lotteryphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.ui.game.lotteryphone.dialog.AddLotteryTimeDialog;
import a.earn.walkmoney.ui.game.lotteryphone.dialog.LotteryShardDialog;
import a.earn.walkmoney.ui.game.lotteryphone.dialog.NewActivityDialog;
import a.earn.walkmoney.ui.game.lotteryphone.dialog.OldShardDialog;

import org.freeman.coffee.utils.SpUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone-shard lottery: a draw on the board costs one of the day's plays and lands on a cell
 * of config 785; shards add up per phone, and plays come back by the video and with each
 * seven-day round, which keeps the shards.
 */
public class LotteryPhoneTest extends AppTestCase {

    /**
     * One shared store: every value the tests seed or assert lives here and persists across
     * launches within a test.
     */
    private static final SPLotteryPhoneDataUtils DATA = SPLotteryPhoneDataUtils.INSTANCE;

    @Test
    public void aDrawInANewRoundCostsOneOfItsFivePlays() throws Exception {
        Activity home = startFromLauncher();
        awaitGameData();
        waitFor(() -> !UserDataProvider.INSTANCE.getLotteryPhoneProbability().isEmpty(), 20000);
        LotteryPhoneActivity.start(home);
        Activity board = launch(shadowOf(home).getNextStartedActivity());
        // The first open of a new round shows NewActivityDialog before any draw.
        shown(board, NewActivityDialog.class, 5000);

        draw(board);

        // Five plays minus this draw leaves 4, polled for up to ten seconds.
        assertTrue(waitFor(() -> DATA.getCanLotteryTime() == 4, 10000));
    }

    @Test
    public void shardsAddUpPerPhoneAndTheVideoDoublesThem() throws Exception {
        initApp();
        Activity board = openBoard("2"); // three Huawei shards
        draw(board);
        // Gift 2 puts three shards on the HuaWei count only; the other count stays 0.
        assertEquals(3, DATA.getHuaWeiShardCount());
        assertEquals(0, DATA.getIphoneShardCount());

        shown(board, LotteryShardDialog.class, 1000).getView().findViewById(R.id.view_bt_double).performClick();
        // The double button turns the three into 6 at once, with no wait.
        assertEquals(6, DATA.getHuaWeiShardCount());
    }

    @Test
    public void playsComeBackByTheVideoAndWithTheNextRound() throws Exception {
        initApp();
        long now = System.currentTimeMillis();
        DATA.saveFirstDateTimestamp(now);
        DATA.saveLastPlayTimestamp(now);
        // With today's plays at 0, the draw offers more plays instead of drawing.
        DATA.setTodayCanPlayTime(0);
        Activity board = openBoard("3");
        draw(board);
        shown(board, AddLotteryTimeDialog.class, 1000).getView().findViewById(R.id.view_bt_double).performClick();
        // The video button restores the full 5 plays.
        assertEquals(5, DATA.getCanLotteryTime());

        // Eight days back, 691,200,000 ms, is past a seven-day round, so opening the board starts
        // a new round.
        DATA.saveFirstDateTimestamp(now - 8 * 24 * 60 * 60 * 1000L);
        DATA.setTodayCanPlayTime(0);
        DATA.setHuaWeiCount(6);
        DATA.setIPhoneCount(2);
        // The new round shows OldShardDialog, resets plays to 5 and keeps the HuaWei count of 6.
        shown(openBoard("3"), OldShardDialog.class, 5000);
        assertEquals(5, DATA.getCanLotteryTime());
        assertEquals(6, DATA.getHuaWeiShardCount());
    }

    /**
     * The board whose draws all land on the cells of this gift (once the served config has come; a later
     * fetch of it, of this process or an earlier test's, may land while the board opens: then it opens again).
     */
    private static Activity openBoard(String gift) throws Exception {
        waitFor(() -> !UserDataProvider.INSTANCE.getLotteryPhoneProbability().isEmpty(), 20000);
        // One cell with weight 1 holds the whole weight, so every draw lands on this gift.
        String cells = "[{\"gift\":\"" + gift + "\",\"weight\":\"1\"}]";
        Activity board;
        // Each pass writes the cells before the launch, which reads them; the check after the
        // launch catches a fetch that replaced them in between.
        do {
            SpUtils.put("LOTTERY_PHONE_PROBABILITY", cells);
            board = launch(new Intent(RuntimeEnvironment.getApplication(), LotteryPhoneActivity.class));
        } while (!cells.equals(SpUtils.get("LOTTERY_PHONE_PROBABILITY")));
        return board;
    }

    /** A tap on the board's centre, then the light's run (on the fake clock) to its cell. */
    private static void draw(Activity board) {
        View view = board.findViewById(R.id.lottery_phone_view);
        // Only an ACTION_UP is sent, at the view's centre, with the event time equal to the down
        // time.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // Four seconds on the main looper's clock let the light's run finish, so the results are
        // stored when draw returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }
}
