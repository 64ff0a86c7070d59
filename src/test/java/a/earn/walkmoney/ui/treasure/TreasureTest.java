package a.earn.walkmoney.ui.treasure;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The treasure raffle against the stand-in treasure server: today's raffles, one joined from its
 * detail, found again in the records; the results, the rules; the pool paged ten at a time.
 */
public class TreasureTest extends AppTestCase {

    @Test
    public void aJoinedRaffleShowsInTheRecords() throws Exception {
        Activity home = startFromLauncher();
        Activity pool = launch(new Intent(home, TreasureActivity.class)); // as the sign-in page's raffle card opens it
        RecyclerView raffles = pool.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> raffles.getAdapter().getItemCount() > 1, 10000));

        Activity detail = open(pool, raffles.getChildAt(1)); // the first raffle, below the header
        assertTrue(waitFor(() -> "我的抽奖码：0个".equals(text(detail, R.id.tv_gained_num)), 10000));
        detail.findViewById(R.id.tv_join).performClick();
        assertTrue(waitFor(() -> "我的抽奖码：1个".equals(text(detail, R.id.tv_gained_num)), 10000));

        Activity records = open(pool, pool.findViewById(R.id.iv_recode));
        assertTrue(shows(records, R.id.recycler, "iPhone 11 Pro"));
        ((TabLayout) records.findViewById(R.id.tabLayout)).getTabAt(1).select(); // won: nothing
        assertEquals(0, ((RecyclerView) records.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertTrue(shows(open(pool, pool.findViewById(R.id.tv_yester_day)), R.id.recyclerList, "100元话费"));
        assertTrue(text(open(pool, pool.findViewById(R.id.tv_rule)), R.id.tv_content).startsWith("1. 今日夺宝"));
    }

    @Test
    public void thePoolComesTenAtATimePerTab() throws Exception {
        initApp();
        Activity pool = launch(new Intent(RuntimeEnvironment.getApplication(), TreasureActivity.class));
        RecyclerView raffles = pool.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> raffles.getAdapter().getItemCount() == 1 + 10, 10000)); // the header and page 1

        pullUp(raffles);
        assertTrue(waitFor(() -> raffles.getAdapter().getItemCount() == 1 + 11, 10000));
        pullUp(raffles);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        ((TreasureActivity) pool).getTabLayout().getTabAt(1).select(); // tomorrow's
        assertTrue(waitFor(() -> raffles.getAdapter().getItemCount() == 1 + 1, 10000));
    }

    /** Taps the view and starts the screen it opens. */
    private static Activity open(Activity from, View view) throws Exception {
        view.performClick();
        return launch(shadowOf(from).getNextStartedActivity());
    }

    /** Whether a row of the screen's list comes with this name. */
    private static boolean shows(Activity screen, int list, String name) {
        RecyclerView rows = screen.findViewById(list);
        return waitFor(() -> rows.getChildCount() > 0 && name.equals(text(rows.getChildAt(0), R.id.tv_name)), 10000);
    }

    /** A finger pulling the list up from its end, which loads more. */
    private static void pullUp(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(100);
        View layout = (View) list.getParent();
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
