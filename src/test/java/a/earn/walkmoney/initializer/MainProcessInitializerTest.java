/*
 * Checks what the app's start leaves behind in this process: after initApp, the game-sync flag is
 * set, the turntable probability arrives, and both AdReceiver and HomeReceiver are registered with
 * the application.
 */
package a.earn.walkmoney.initializer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.receiver.AdReceiver;
import a.earn.walkmoney.receiver.HomeReceiver;

import org.freeman.coffee.utils.SPUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainProcessInitializerTest extends AppTestCase {

    /** The init broadcast starts the process: remote config, the synced user and game data, the receivers. */
    @Test
    public void initBroadcastStartsTheMainProcess() {
        initApp();
        assertTrue(SPUtils.getBoolean("IS_SYNC_GAME"));
        // The turntable data comes back asynchronously, so the test polls for up to ten seconds
        // rather than asserting at once.
        assertTrue(waitFor(() -> UserDataProvider.INSTANCE.getTurntableProbability() != null, 10000));
        // Registration is read from Robolectric's shadow application, which records each receiver
        // registered at runtime.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(receiver -> receiver.broadcastReceiver instanceof AdReceiver));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(receiver -> receiver.broadcastReceiver instanceof HomeReceiver));
    }
}
