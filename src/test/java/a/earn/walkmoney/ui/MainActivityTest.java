/*
 * Follows a notification click from MyReceiver to the full main screen. The broadcast must start
 * an activity, which the test then launches. The screen must have six bottom-bar items and
 * IndexFragment selected. StepService must be started and the new-user dialog shown within five
 * seconds.
 */
package a.earn.walkmoney.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.receiver.MyReceiver;
import a.earn.walkmoney.steputils.StepService;
import a.earn.walkmoney.ui.functionback.NewUserRewardDialog;
import a.earn.walkmoney.ui.index.IndexFragment;

import org.freeman.coffee.view.bottom_bar.BottomBar;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTestCase {

    /** A notification click (the broadcast to MyReceiver) opens the full main screen on its walk tab. */
    @Test
    public void notificationClickOpensTheMainScreen() throws Exception {
        initApp();
        Application app = RuntimeEnvironment.getApplication();
        // An explicit intent naming MyReceiver reaches that receiver alone, with no action needed.
        app.sendBroadcast(new Intent(app, MyReceiver.class));
        idle(100);
        MainActivity main = (MainActivity) launch(shadowOf(app).getNextStartedActivity());
        assertEquals(6, ((BottomBar) main.findViewById(R.id.bottomBar)).getChildCount());
        assertTrue(main.fragments[main.currentSelect] instanceof IndexFragment);
        // Read after the launch, the next started service is the one the main screen started.
        assertEquals(StepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(waitFor(() -> showing(main, NewUserRewardDialog.class), 5000));
    }
}
