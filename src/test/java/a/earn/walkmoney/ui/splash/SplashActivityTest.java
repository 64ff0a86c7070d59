package a.earn.walkmoney.ui.splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.ui.simple.MainSimpleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTestCase {

    /** The launcher on a first run, the consent agreed, the home screen with the coins the server holds. */
    @Test
    public void firstRunAgreedShowsTheServersBalance() throws Exception {
        drawOnServer(2829); // this device's user won 50 coins before
        Activity home = startFromLauncher();
        assertTrue(home instanceof MainSimpleActivity);
        TextView coins = home.findViewById(R.id.tv_coin_count);
        assertTrue(waitFor(() -> coins.getText().toString().equals("我的金币：50 ≈ "), 10000));
    }

    /** The consent refused on a first run closes the splash and opens nothing. */
    @Test
    public void firstRunRefusedClosesTheSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** A splash that has opened the home screen and closed reports no later home press. */
    @Test
    public void aClosedSplashHearsTheHomeKeyNoMore() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> shadowOf(splash.get()).getNextStartedActivity() != null, 30000));
        splash.pause().stop().destroy();

        splash.get().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        assertFalse(waitFor(() -> server.uploads().stream().anyMatch(upload -> upload.contains("wallpaper_setting_homeclick")), 5000));
    }
}
