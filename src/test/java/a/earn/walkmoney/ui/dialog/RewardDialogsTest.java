/*
 * Opens two reward dialogs from the debug screen and lets each run until its close button appears,
 * then taps it. play drives both clocks together: each round idles the main looper's scheduler by
 * 50 ms and sleeps 50 ms of wall time. closeWhenOffered finds the dialog with shown, asserts that
 * the close becomes visible within ten seconds, and asserts that the dialog is no longer visible
 * after the tap.
 */
package a.earn.walkmoney.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.ui.debug.DebugActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The reward dialogs run their entrance to the close button that the user taps: the reward popup (timer,
 * red packet, panel, 3 s countdown) and the slot machine (three reels). The debug screen opens them.
 */
public class RewardDialogsTest extends AppTestCase {

    /** Lets the dialog play: its RxJava timers run in real time, its animators on the fake clock. */
    private static boolean play(BooleanSupplier until) throws InterruptedException {
        // The ten-second limit is wall-clock time; the condition is checked once more after the
        // loop, so a change during the last round still counts.
        long end = System.currentTimeMillis() + 10000;
        while (!until.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The sleep lets real time pass, so the real-time timers keep pace with the advanced
            // looper clock.
            Thread.sleep(50);
        }
        return until.getAsBoolean();
    }

    private static void closeWhenOffered(Activity screen, Class<? extends BaseDialog> type) throws InterruptedException {
        BaseDialog dialog = shown(screen, type, 5000);
        View close = dialog.getView().findViewById(R.id.iv_dismiss);
        // The message names the dialog type, so a failure shows which dialog never offered its
        // close.
        assertTrue(type.getSimpleName() + " offers no close", play(() -> close.getVisibility() == View.VISIBLE));
        close.performClick();
        // idle lets the dismissal take effect before isVisible is checked.
        idle(100);
        assertFalse(dialog.isVisible());
    }

    @Test
    public void rewardPopupAndSlotMachineRunToTheirCloseButton() throws Exception {
        initApp();
        Activity debug = launch(new Intent(RuntimeEnvironment.getApplication(), DebugActivity.class));
        debug.findViewById(R.id.item_reward).performClick();
        closeWhenOffered(debug, RewardDialog.class);
        debug.findViewById(R.id.item_luck_winner).performClick();
        closeWhenOffered(debug, LuckWinnerDialog.class);
    }
}
