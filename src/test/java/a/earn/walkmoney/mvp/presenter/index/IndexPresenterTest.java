/*
 * Checks how the home screen places its six walk bubbles from the stored QiPaoMark map keyed by
 * lottery id. Each test reads the map through UserDataProvider, edits it and writes it back. It
 * then either launches MainSimpleActivity, whose start rolls the bubbles, or reads the map again
 * directly. The assertions read the show counts stored after that.
 */
package a.earn.walkmoney.mvp.presenter.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.TreeMap;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.bean.QiPaoMark;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.ui.simple.MainSimpleActivity;
import a.earn.walkmoney.widget.walkprogress.WalkProgressViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class IndexPresenterTest extends AppTestCase {

    /**
     * Reads the stored marks afresh on each call, so a value checked after a launch is what the
     * launch wrote back, not the test's own copy.
     */
    private static TreeMap<String, QiPaoMark> bubbles() {
        return UserDataProvider.INSTANCE.getQiPaoMark(RuntimeEnvironment.getApplication());
    }

    /** The six bubble places are rolled only from bubble lotteries with today's stock left (2824 none, red packet 2828 one). */
    @Test
    public void bubblesRollOnlyFromStockLeftToday() throws Exception {
        initApp();
        TreeMap<String, QiPaoMark> marks = bubbles();
        // With 2824 at 6 and 2828 at 5 today, the six places must go to 2825 and 2828, with 2828
        // taking at most one, for example five and one or six and none.
        marks.get("2824").setTodayCount(6);
        marks.get("2828").setTodayCount(5);
        UserDataProvider.INSTANCE.putQiPaoMark(marks);
        launch(new Intent(RuntimeEnvironment.getApplication(), MainSimpleActivity.class));
        marks = bubbles();
        assertEquals(0, marks.get("2824").getShowCount());
        assertTrue(marks.get("2828").getShowCount() <= 1);
        assertEquals(6, marks.get("2825").getShowCount() + marks.get("2828").getShowCount());
    }

    /** The refresh puts six new bubbles in place of the restored ones, whose stock is given back (2825 alone has stock). */
    @Test
    public void refreshShowsSixNewBubblesInPlaceOfTheRestoredOnes() throws Exception {
        initApp();
        TreeMap<String, QiPaoMark> marks = bubbles();
        marks.get("2824").setTodayCount(6);
        marks.get("2828").setTodayCount(6);
        // Two bubbles of 2825 are stored as already shown; the launch gives their stock back and
        // rolls again, and since only 2825 has stock, all six land on it.
        marks.get("2825").setShowCount(2);
        UserDataProvider.INSTANCE.putQiPaoMark(marks);
        Activity home = launch(new Intent(RuntimeEnvironment.getApplication(), MainSimpleActivity.class));
        assertEquals(6, bubbles().get("2825").getShowCount());
        // An empty list of positions without a bubble in the progress view means all six places
        // were filled.
        assertTrue(((WalkProgressViewGroup) home.findViewById(R.id.walk_progress_group)).getNotShowPosition().isEmpty());
    }

    /** Shown bubbles count six at most: stored counts past the sixth are dropped. */
    @Test
    public void shownBubblesCountSixAtMost() {
        initApp();
        TreeMap<String, QiPaoMark> marks = bubbles();
        marks.get("2824").setShowCount(3);
        marks.get("2825").setShowCount(3);
        marks.get("2828").setShowCount(2);
        UserDataProvider.INSTANCE.putQiPaoMark(marks);
        // Here 3 for 2824 and 3 for 2825 already make six, so the 2 for 2828, later in the map's
        // sorted keys, reads back as 0.
        marks = bubbles();
        assertEquals(3, marks.get("2824").getShowCount());
        assertEquals(3, marks.get("2825").getShowCount());
        assertEquals(0, marks.get("2828").getShowCount());
    }
}
