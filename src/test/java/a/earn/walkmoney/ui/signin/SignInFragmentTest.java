/*
 * Seeds 50 coins, opens bottom-bar item 5 and checks the tasks page's text, the intent that the
 * wheel card starts, and the video mission's claim: its credit, its progress title and its
 * countdown.
 */
package a.earn.walkmoney.ui.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.ui.MainActivity;
import a.earn.walkmoney.ui.dialog.RewardVideoResultDialog;
import a.earn.walkmoney.ui.game.luckyPan.LuckyPanActivity;

import org.freeman.coffee.view.bottom_bar.BottomBar;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SignInFragmentTest extends AppTestCase {

    /**
     * The tasks tab counts the balance up, offers the video mission and the games; the wheel card opens the
     * wheel; the mission's tap draws its award on the server and starts the wait for the next video.
     */
    @Test
    public void tasksTabShowsBalanceMissionAndGames() throws Exception {
        // Seeded before initApp, so the page starts from 50 coins on the server.
        drawOnServer(2829); // 50 coins
        initApp();
        MainActivity main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(5).performClick();
        // A longer idle lets the counting-up balance settle at 50 before the page text is read.
        idle(1500);
        View page = main.fragments[5].getView();
        assertTrue(main.fragments[5].isVisible());
        // The page's text must open with the balance, its cash value, the mission at 0 of 9, its
        // +100 reward and its button.
        assertTrue(text(page).startsWith("50\n0.1元\n看视频赚金币（0/9）\n+100\n去完成\n"));
        page.findViewById(R.id.cl_luck_pan).performClick();
        // Only the class of the started intent is checked; the wheel is not launched.
        assertEquals(LuckyPanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.cl_video_mission).performClick();
        shown(main, RewardVideoResultDialog.class, 15000);
        // 50 + 100 = 150, the mission's +100 on top of the seeded balance.
        assertTrue(waitFor(() -> UserDataProvider.INSTANCE.getUserData().getPoint() == 150, 15000));
        assertEquals("看视频赚金币（1/9）", ((TextView) page.findViewById(R.id.tv_mission_title)).getText().toString());
        TextView button = page.findViewById(R.id.tv_get_reward);
        // The button turns into a countdown between 04:00 and 05:59 (with a full-width colon)
        // while the next video waits.
        assertTrue(waitFor(() -> button.getText().toString().matches("0[45]：[0-5][0-9]"), 5000));
    }
}
