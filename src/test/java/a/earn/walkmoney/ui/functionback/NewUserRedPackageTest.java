/*
 * Follows the new-user red packet from MainActivity's first start. The point total is read through
 * MainActivity.Companion before the click. Opening the dialog must set IS_GET_NEW_USER_RED_PACKAGE
 * and add 3000. The double dialog's button must add another 3000 before the rain dialog appears.
 */
package a.earn.walkmoney.ui.functionback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.ui.MainActivity;
import a.earn.walkmoney.ui.rain.RainRedPackDialog;
import org.freeman.coffee.utils.SPUtils;
import org.junit.Test;

/**
 * The new-user red packet that the main screen offers on its first start: open it, the server's new-user
 * lottery pays it, the double offer pays it again, then the red-packet rain follows.
 */
public class NewUserRedPackageTest extends AppTestCase {

    @Test
    public void redPacketPaysTwiceThenRainFollows() throws Exception {
        MainActivity main = mainActivity(false, false);
        // Taken as the base, so the checks depend only on what this flow adds, not on the starting
        // balance.
        int before = MainActivity.Companion.getPoint();
        shown(main, NewUserRewardDialog.class, 5000).getView().findViewById(R.id.click_view).performClick();

        NewUserRewardDoubleDialog twice = shown(main, NewUserRewardDoubleDialog.class, 10000);
        assertTrue(SPUtils.getBoolean("IS_GET_NEW_USER_RED_PACKAGE", false));
        assertEquals(before + 3000, MainActivity.Companion.getPoint());
        twice.getView().findViewById(R.id.splash_button).performClick();

        shown(main, RainRedPackDialog.class, 10000);
        // 6000 is the two payments of 3000 each.
        assertEquals(before + 6000, MainActivity.Companion.getPoint());
    }
}
