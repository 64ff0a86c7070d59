/*
 * Seeds a server balance, opens MainActivity, switches to bottom-bar item 4 and checks the "me"
 * fragment's balance, goods list and new-user offer through the intent that the offer starts.
 */
package a.earn.walkmoney.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.bean.GoodsBean;
import a.earn.walkmoney.ui.MainActivity;

import org.freeman.coffee.view.bottom_bar.BottomBar;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MeFragmentTest extends AppTestCase {

    /** The "me" tab shows the balance, the goods and the new user's offer, which opens the form for the new-user goods. */
    @Test
    public void meTabOffersTheNewUserWithdrawal() throws Exception {
        // The server draw comes before initApp, so the app starts with the 3000 coins already on
        // the server.
        drawOnServer(1693); // the new user's red packet: 3000 coins
        initApp();
        MainActivity main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(4).performClick();
        // Gives the tab switch time to attach and show the fragment before it is read.
        idle(500);
        // fragments[4] is the page behind bottom-bar item 4.
        View page = main.fragments[4].getView();
        assertEquals("3000", ((TextView) page.findViewById(R.id.tv_point)).getText().toString());
        // The goods rows arrive asynchronously, so the count of 3 is polled.
        assertTrue(waitFor(() -> ((RecyclerView) page.findViewById(R.id.recycler_withdraw)).getChildCount() == 3, 10000));
        assertTrue(text(page.findViewById(R.id.cl_withdraw_item)).contains("后过期"));
        page.findViewById(R.id.tv_new_withdraw).performClick();
        Intent form = shadowOf(main).getNextStartedActivity();
        // The form is checked only through the intent's extras; it is never launched.
        assertTrue(form.getBooleanExtra("isGetNewWithdraw", false));
        assertEquals(413, ((GoodsBean) form.getSerializableExtra("data")).getId());
    }
}
