/*
 * Passes a goods item to the withdraw form through intent extras, checks that an empty account is
 * refused, then follows a submission through the status page it starts and the record list.
 */
package a.earn.walkmoney.ui.me.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.bean.GoodsBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SubmitWithDrawInfoActivityTest extends AppTestCase {

    /** The form refuses an empty account, then redeems on the server; the status page and the records show it. */
    @Test
    public void withdrawalIsRedeemedAndRecorded() throws Exception {
        // Gives the user enough coins for the goods passed below.
        drawOnServer(991); // 10000 coins
        initApp();
        Application app = RuntimeEnvironment.getApplication();
        // The goods go in the "data" extra with position 0, as the "me" pages pass them.
        GoodsBean yuan = new GoodsBean(401, 100, "1元", "", "1", 10000, "10000金币", 0, 2, 0, true);
        Activity form = launch(new Intent(app, SubmitWithDrawInfoActivity.class).putExtra("data", yuan).putExtra("position", 0));
        ((TextView) form.findViewById(R.id.et_name)).setText("张三");
        form.findViewById(R.id.tv_confirm_withdraw).performClick();
        // With only the name filled in, the form shows a toast and starts nothing.
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        ((TextView) form.findViewById(R.id.et_ali_account)).setText("zhangsan@example.com");
        form.findViewById(R.id.tv_confirm_withdraw).performClick();
        // A one-element array lets the lambda keep the intent it polls for. The poll both waits
        // for the start and consumes the intent.
        Intent[] status = new Intent[1];
        assertTrue(waitFor(() -> (status[0] = shadowOf(form).getNextStartedActivity()) != null, 10000));
        // The launched status page must name the amount of the goods submitted.
        assertTrue(text(launch(status[0]).findViewById(R.id.tv_summit)).contains("金额1元"));
        Activity records = launch(new Intent(app, WithdrawRecordActivity.class));
        // The first record must begin with the withdrawal type and the goods' title, so the record
        // came from this submission.
        assertTrue(text(records.findViewById(R.id.recycler_record)).startsWith("支付宝提现\n1元\n"));
    }
}
