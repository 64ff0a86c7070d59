/*
 * Exercises the app's three receivers end to end. The ad test first draws lottery 991 directly
 * through GameModel so the server holds new coins, then sends the ad broadcast and waits for the
 * home screen's coin text to catch up. The home-key test closes the new-user dialog and expects
 * the rain dialog next. The notification test starts StepService and fires its notification's
 * content intent. Each waits with waitFor or idle because the app's work finishes on other threads
 * or on later looper turns.
 */
package a.earn.walkmoney.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.mvp.GameModel;
import a.earn.walkmoney.steputils.StepService;
import a.earn.walkmoney.ui.MainActivity;
import a.earn.walkmoney.ui.functionback.NewUserRewardDialog;
import a.earn.walkmoney.ui.rain.RainRedPackDialog;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The app's receivers: the ad process's refresh broadcast (AdReceiver), the home key (HomeReceiver) and
 * the step notification's tap (MyReceiver).
 */
public class ReceiversTest extends AppTestCase {

    /**
     * Taken when JUnit builds the test instance, which happens once per test method.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void adProcessBroadcastRefreshesTheUserOnTheHomeScreen() throws Exception {
        Activity home = startFromLauncher();
        initApp();
        // coins the user won in the ad process: the server has them, this process not yet
        int[] done = {0};
        // The observer only records the outcome in done: 1 on a result, -1 on an error, so the
        // wait below ends early only on success and otherwise runs the full ten seconds and fails.
        new GameModel().getLottery(991).subscribe(new Observer<byte[]>() {
            public void onSubscribe(Disposable d) { }
            public void onNext(byte[] answer) { done[0] = 1; }
            public void onError(Throwable e) { done[0] = -1; }
            public void onComplete() { }
        });
        assertTrue(waitFor(() -> done[0] == 1, 10000));

        // Sent with the receiver's permission, so only receivers holding it get the broadcast; the
        // coin view must then show a balance containing 10000.
        app.sendBroadcast(new Intent(AdReceiver.ACTION_AD_REWARD_VERIFY), AdReceiver.BROADCAST_PERMISSION);
        TextView coins = home.findViewById(R.id.tv_coin_count);
        assertTrue(waitFor(() -> coins.getText().toString().contains("10000"), 10000));
    }

    @Test
    public void homeKeyClosesTheNewUserRedPacketAndTheRainFollows() throws Exception {
        MainActivity main = mainActivity(false, false);
        shown(main, NewUserRewardDialog.class, 5000);
        // ACTION_CLOSE_SYSTEM_DIALOGS with reason homekey is the home-key signal; after it the
        // new-user dialog gives way and the rain dialog must appear within five seconds.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shown(main, RainRedPackDialog.class, 5000);
    }

    @Test
    public void tapOnTheStepNotificationOpensTheMainScreen() throws Exception {
        initApp();
        ServiceController<StepService> service = Robolectric.buildService(StepService.class).create();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating the service posts the step notification; the test takes the first one posted.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // Sending its content PendingIntent plays the user's tap, which must end with MainActivity
        // started.
        notification.contentIntent.send();
        idle(100);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // Destroying the service ends its lifecycle so it does not outlive the test.
        service.destroy();
    }
}
