/*
 * Checks SignInProxy's day counting. The stored sign-in config says day 2 was signed a day ago, so
 * the proxy of the main screen is not signed in today. A click signs in and moves the day to 3. A
 * second click only shows SignInDialog and does not sign in again.
 */
package a.earn.walkmoney.ui.functionback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.bean.LotterySignListBean;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.ui.MainActivity;
import a.earn.walkmoney.ui.dialog.SignInDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SignInProxyTest extends AppTestCase {

    /** Sign-in days count on from the stored day, once a day: signed today, the badge shows the dialog and draws nothing. */
    @Test
    public void signInCountsOnOnceADay() throws Exception {
        initApp();
        LotterySignListBean days = new LotterySignListBean();
        days.setSignInDayOfWeek(2);
        // A last sign-in exactly 24 hours, 86,400,000 ms, back falls on the previous day.
        days.setLastSignInTimeMillis(System.currentTimeMillis() - 24 * 3600 * 1000L);
        UserDataProvider.INSTANCE.putLotterySignInConfig(days);
        MainActivity main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        SignInProxy signIn = main.getSignInProxy();
        assertFalse(signIn.isSignInToday());

        signIn.clickSignIn();
        // The sign-in completes asynchronously, so the test polls for up to 15 seconds.
        assertTrue(waitFor(signIn::isSignInToday, 15000));
        assertEquals(3, signIn.signInDay());

        assertFalse(showing(main, SignInDialog.class));
        signIn.clickSignIn();
        assertTrue(waitFor(() -> showing(main, SignInDialog.class), 2000));
        // Three seconds of idle give anything started by the second click time to finish; the day
        // must still read 3.
        idle(3000);
        assertEquals(3, signIn.signInDay());
    }
}
