/*
 * Three tests on MeSimpleActivity: affordable goods open the withdraw form, a recreated activity
 * holds one MeSimpleFragment, and a withdrawal is refused in turn for a low balance, missing stock
 * and a withdrawal already made today. Balances are set on the server with drawOnServer or
 * directly through UserDataProvider.
 */
package a.earn.walkmoney.ui.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.bean.GoodsBean;
import a.earn.walkmoney.bean.UserInfoBean;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.ui.dialog.NotEnoughMoneyBalanceDialog;
import a.earn.walkmoney.ui.dialog.NotStockDialog;
import a.earn.walkmoney.ui.me.withdraw.SubmitWithDrawInfoActivity;

import org.freeman.coffee.utils.SPUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MeSimpleFragmentTest extends AppTestCase {

    /** The "me" page shows the balance and the server's goods; a tap on goods the user can pay opens the withdraw form. */
    @Test
    public void affordableGoodsOpenTheWithdrawForm() throws Exception {
        // 10000 coins is the price of the first goods, so its tap passes the balance check.
        drawOnServer(991); // 10000 coins
        initApp();
        Activity me = launch(new Intent(RuntimeEnvironment.getApplication(), MeSimpleActivity.class));
        assertEquals("10000", ((TextView) me.findViewById(R.id.tv_point)).getText().toString());
        RecyclerView goods = me.findViewById(R.id.recycler_withdraw);
        // The three goods rows come from the server, hence the poll.
        assertTrue(waitFor(() -> goods.getChildCount() == 3, 10000));
        goods.getChildAt(0).performClick();
        // A one-element array lets the lambda keep the intent it polls for.
        Intent[] form = new Intent[1];
        assertTrue(waitFor(() -> (form[0] = shadowOf(me).getNextStartedActivity()) != null, 10000));
        assertEquals(SubmitWithDrawInfoActivity.class.getName(), form[0].getComponent().getClassName());
        // The first goods row is the one passed in the form's "data" extra.
        assertEquals(401, ((GoodsBean) form[0].getSerializableExtra("data")).getId());
    }

    /** A recreated "me" page (the screen turned) holds the one page it restores, not a second one beside it. */
    @Test
    public void recreatedPageHoldsOnePage() {
        initApp();
        // setup then recreate mimics a configuration change. Counting MeSimpleFragment instances
        // would catch a second one added beside the restored page.
        MeSimpleActivity me = Robolectric.buildActivity(MeSimpleActivity.class).setup().recreate().get();
        assertEquals(1, me.getSupportFragmentManager().getFragments().stream().filter(MeSimpleFragment.class::isInstance).count());
    }

    /** A withdrawal is refused short of coins, out of the server's stock, and after one withdrawal today. */
    @Test
    public void withdrawalRefusedShortOfCoinsOutOfStockOrDoneToday() throws Exception {
        initApp();
        Activity me = launch(new Intent(RuntimeEnvironment.getApplication(), MeSimpleActivity.class));
        RecyclerView goods = me.findViewById(R.id.recycler_withdraw);
        assertTrue(waitFor(() -> goods.getChildCount() == 3, 10000));
        goods.getChildAt(0).performClick(); // 1 yuan costs 10000 coins, the user has none
        assertTrue(waitFor(() -> showing(me, NotEnoughMoneyBalanceDialog.class), 2000));

        // Raises the balance through the provider so the next tap passes the coin check and
        // reaches the stock check.
        UserInfoBean user = UserDataProvider.INSTANCE.getUserData();
        user.setPoint(200000);
        UserDataProvider.INSTANCE.putUserData(user);
        goods.getChildAt(2).performClick(); // the server has no 20 yuan left
        assertTrue(waitFor(() -> showing(me, NotStockDialog.class), 10000));

        // The flag is set while coins suffice, so the refusal can come only from today's
        // withdrawal.
        SPUtils.put("TODAY_IS_WITHDRAW", true);
        goods.getChildAt(0).performClick();
        assertEquals("今天已提现，请明天再来", ShadowToast.getTextOfLatestToast());
        // The idle gives any delayed start its chance to happen; null then shows that nothing
        // opened.
        idle(1000);
        assertNull(shadowOf(me).getNextStartedActivity());
    }
}
