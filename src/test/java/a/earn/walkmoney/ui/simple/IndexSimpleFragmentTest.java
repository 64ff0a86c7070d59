/*
 * Two tests on MainSimpleActivity: a walk bubble (CoinView) tap and the daily reward button.
 * Results are read back through UserDataProvider and the toast shadow, and the tests move the
 * stored claim time to cross a day.
 */
package a.earn.walkmoney.ui.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.widget.walkprogress.CoinView;

import org.freeman.coffee.utils.SpUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class IndexSimpleFragmentTest extends AppTestCase {

    /** A tap on a walk bubble draws its lottery on the server; the won coins show and the bubble counts as collected. */
    @Test
    public void bubbleTapDrawsItsReward() throws Exception {
        initApp();
        Activity home = launch(new Intent(RuntimeEnvironment.getApplication(), MainSimpleActivity.class));
        CoinView bubble = home.findViewById(R.id.coin1);
        // The bubble must be showing before the tap. Its coin id keys the daily mark checked
        // afterwards.
        assertTrue(bubble.isShow());
        String lottery = bubble.getCoinId();
        bubble.performClick();
        TextView coins = home.findViewById(R.id.tv_coin_count);
        // The lottery picks 20, 30 or 50, so any of the three is accepted.
        assertTrue(waitFor(() -> coins.getText().toString().matches("我的金币：(20|30|50) ≈ "), 15000));
        // A count of exactly 1 under this bubble's id shows that the tap was recorded once for
        // today.
        assertEquals(1, UserDataProvider.INSTANCE.getQiPaoMark(home).get(lottery).getTodayCount());
    }

    /** The reward button pays five times a day: the fifth claim relabels it, a sixth draws nothing, a new day starts over. */
    @Test
    public void rewardButtonPaysFiveTimesADay() throws Exception {
        initApp();
        Activity home = launch(new Intent(RuntimeEnvironment.getApplication(), MainSimpleActivity.class));
        UserDataProvider.INSTANCE.getTodayGetReward(); // today's count begins (after the home's daily reset)
        // Four claims made already, so the next tap is the fifth and last of the day.
        UserDataProvider.INSTANCE.putTodayGetReward(4);
        TextView button = home.findViewById(R.id.tv_receive_reward);
        button.performClick();
        // A fresh user starts at 0, so 50 is exactly one claim's pay.
        assertTrue(waitFor(() -> UserDataProvider.INSTANCE.getUserData().getPoint() == 50, 15000));
        assertEquals(5, UserDataProvider.INSTANCE.getTodayGetReward());
        assertEquals("更多金币", button.getText().toString());

        button.performClick();
        assertEquals("领取次数已达上限，请明天再来~", ShadowToast.getTextOfLatestToast());
        // Three seconds for any late credit to land; an unchanged 50 then proves that the sixth
        // tap paid nothing.
        idle(3000);
        assertEquals(50, UserDataProvider.INSTANCE.getUserData().getPoint());

        // Dating the last claim 24 hours back makes the getter report 0, so the reset happens when
        // the count is read, without a tap.
        SpUtils.put("TODAY_CLICK_GET_REWARD_TIME", System.currentTimeMillis() - 24 * 3600 * 1000L);
        assertEquals(0, UserDataProvider.INSTANCE.getTodayGetReward());
    }
}
