/*
 * Checks the come-back offers of FunctionBackProxy. The first test presses back on the main
 * screen: instead of finishing, the screen offers a red packet whose button pays 200 and counts
 * one under GET_RP_TIME_QUIT_APP. A second back press inside the interval finishes the screen. The
 * second test calls finish directly with the lucky-pan type and uses the per-game counters in
 * SPUtils. They show that the daily cap counts all quit types together, and that the game tip's
 * five-minute wait comes before the red packet.
 */
package a.earn.walkmoney.ui.functionback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.AppCompatTextView;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.ui.MainActivity;
import a.earn.walkmoney.ui.dialog.RewardVideoResultDialog;
import org.freeman.coffee.utils.SPUtils;
import org.junit.Test;

/**
 * The come-back offer (config 726 function-back, 740 red packets) when the user leaves the app or a game.
 */
public class FunctionBackProxyTest extends AppTestCase {

    @Test
    public void leavingTheAppOffersARedPacketOncePerInterval() throws Exception {
        MainActivity main = mainActivity(true, true);
        main.onBackPressed();
        // Not finishing shows that the back press was taken for the offer.
        assertFalse(main.isFinishing());
        shown(main, RewardCoinDialog.class, 5000).getView().findViewById(R.id.splash_button).performClick();

        RewardVideoResultDialog result = shown(main, RewardVideoResultDialog.class, 10000);
        assertEquals("+200", ((AppCompatTextView) result.getView().findViewById(R.id.tv_gold_count)).getText().toString());
        // Exactly one red packet is counted under the quit-app key.
        assertEquals(1, SPUtils.getInt("GET_RP_TIME_QUIT_APP", 0));

        // within the 30 minutes of config 740 the user just leaves
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void dailyCapSharedByAllQuitTypesTurnsTheRedPacketIntoAGameTip() throws Exception {
        MainActivity main = mainActivity(true, true);
        FunctionBackProxy proxy = new FunctionBackProxy(main);
        // the back-red-packet lottery allows 3 a day, whichever game they came from
        SPUtils.putInt("GET_RP_TIME_SCRATCH_CARD", 2);
        SPUtils.putInt("GET_RP_TIME_IDIOM_GAME", 1);
        // Counts of 2 and 1 make 3, the daily cap, so finish returns true and the scratch-card tip
        // is shown instead of a red packet.
        assertTrue(proxy.finish(FunctionBackProxy.TYPE_ENTER_LUCK_PAN));
        shown(main, ScratchCardDialog.class, 5000);

        // below the cap again, the red packet still waits for the game tip's 5 minutes
        SPUtils.putInt("GET_RP_TIME_IDIOM_GAME", 0);
        // At a total of 2 the cap is open again, yet finish still returns true, because five
        // minutes have not passed since the last tip.
        assertTrue(proxy.finish(FunctionBackProxy.TYPE_ENTER_LUCK_PAN));
        // Six minutes back, 360,000 ms, clears the five-minute wait, so finish returns false and
        // RewardCoinDialog is shown.
        SPUtils.putLong("LAST_BACK_LUCK_PAN_TIME", System.currentTimeMillis() - 6 * 60 * 1000);
        assertFalse(proxy.finish(FunctionBackProxy.TYPE_ENTER_LUCK_PAN));
        shown(main, RewardCoinDialog.class, 5000);
    }
}
