/*
 * Checks that tapping the sign-in badge on MainActivity's walk tab relabels it, sets the day
 * number to 1 and raises the balance to 500.
 */
package a.earn.walkmoney.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class IndexFragmentTest extends AppTestCase {

    /** On the walk tab the sign-in badge draws the day's sign-in reward on the server, then reads as signed. */
    @Test
    public void signInBadgeDrawsTheSignInReward() throws Exception {
        initApp();
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TextView state = main.findViewById(R.id.tv_sign_name);
        // The label is checked before the tap, so its later change can only come from the tap.
        assertEquals("签到有礼", state.getText().toString());
        main.findViewById(R.id.signDayView).performClick();
        // The label changes only after the server answers, hence the 15 s poll.
        assertTrue(waitFor(() -> state.getText().toString().equals("已签到"), 15000));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_day_num)).getText().toString());
        // The balance is polled with its own bound instead of being read right after the label
        // changes.
        assertTrue(waitFor(() -> UserDataProvider.INSTANCE.getUserData().getPoint() == 500, 10000));
    }
}
