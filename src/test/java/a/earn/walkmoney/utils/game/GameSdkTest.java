/*
 * Starts the app under Robolectric and checks what the start-up sync left: the sync flag, a cash
 * of 0.00 and seven sign-in lotteries. It then clears the database and backdates both refresh
 * clocks, so that eight idle hours on the main looper make the scheduler fetch the lotteries
 * again.
 */
package a.earn.walkmoney.utils.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.dao.DbController;
import a.earn.walkmoney.provider.LotteryProvider;
import a.earn.walkmoney.provider.UserDataProvider;
import app.config.schedule.ScheduleStore;
import org.freeman.coffee.utils.SPUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The game data: the process start syncs the user with the game server and stores its lotteries; the
 * scheduler fetches them again every 8 hours.
 */
public class GameSdkTest extends AppTestCase {

    @Test
    public void processStartSyncsUserAndLotteriesThenTheSchedulerRefreshesThem() {
        Context app = RuntimeEnvironment.getApplication();
        initApp();
        assertTrue(SPUtils.getBoolean("IS_SYNC_GAME"));
        assertEquals("0.00", UserDataProvider.INSTANCE.getUserData().getCash());
        assertEquals(7, LotteryProvider.INSTANCE.getSignInLottery(app).size());

        // Emptying the store first means the closing count of 7 has to come from the scheduled
        // refresh rather than from the start-up sync.
        DbController.Companion.getInstance(app).deleteAll();
        // the last refresh lies beyond GameSdk's 5 minutes between requests
        SPUtils.putLong("LAST_REFRESH_TIME", System.currentTimeMillis() - 6 * 60 * 1000L);
        // and the scheduler's last run 8 hours back: the daily upload at the next midnight in China, when it
        // falls within these 8 hours, posts the refresh again, counted from that run
        ScheduleStore.getPrefs(app).edit().putLong("periodic_schedule_time", System.currentTimeMillis() - 8 * 3600 * 1000L).commit();
        // Robolectric moves the main looper's clock 8 hours ahead and runs every task that falls
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(8));
        // The count is polled rather than asserted at once, since the refreshed lotteries may be
        // stored after idleFor returns.
        assertTrue(waitFor(() -> LotteryProvider.INSTANCE.getSignInLottery(app).size() == 7, 20000));
    }
}
