/*
 * mainActivity(true, false) yields the main screen in the state where the rain starts. The test
 * plays the rain, opens the result, sends a home-key close-dialogs broadcast while the lottery
 * loads, and checks the single payment, the sign-in dialog and the stored flag.
 */
package a.earn.walkmoney.ui.rain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.ui.MainActivity;
import a.earn.walkmoney.ui.dialog.SignInDialog;
import org.freeman.coffee.utils.SPUtils;
import org.junit.Test;

/**
 * The red-packet rain that the main screen starts once the new-user red packet is taken: the 10 s rain,
 * the result's open button, the server's rain lottery, then the sign-in.
 */
public class RainRedPackageTest extends AppTestCase {

    @Test
    public void rainPaysOnceThenSignInFollows() throws Exception {
        MainActivity main = mainActivity(true, false);
        // The balance is taken before the rain, so only the rain's credit counts.
        int before = MainActivity.Companion.getPoint();
        View rain = shown(main, RainRedPackDialog.class, 5000).getView();
        // Tapping this scene starts the 10 s rain.
        rain.findViewById(R.id.cl_scenes_2).performClick();
        View open = rain.findViewById(R.id.splash_button);
        // The open button gets its listener only when the result is ready, so hasOnClickListeners
        // marks the end of the rain.
        assertTrue("no result after the rain", waitFor(open::hasOnClickListeners, 20000));
        open.performClick();
        // the user leaves by the home key while the rain's lottery loads: it is still drawn once
        main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));

        shown(main, SignInDialog.class, 10000);
        // Exactly 100 more despite the home-key broadcast: the lottery is credited once, not
        // skipped and not doubled.
        assertEquals(before + 100, MainActivity.Companion.getPoint());
        // The stored flag records that the rain was played.
        assertTrue(SPUtils.getBoolean("IS_REIN_REDPACKAGE", false));
    }
}
