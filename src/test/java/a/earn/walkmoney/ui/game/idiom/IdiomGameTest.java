/*
 * Plays the idiom game through IdiomGameActivity and checks the counters shown on screen. Most
 * tests call initWithOneIdiom to replace the stored idioms with one whose answer is its first
 * candidate. They then seed IDIOM_DATA_GET_TIME, IDIOM_TODAY_PLAY_TIME and
 * IDIOM_TODAY_PLAY_RIGHT_TIME before openGame launches the screen. The stored day is a day of the
 * month: the counters apply only while it equals today's, so any other value makes the screen
 * start from a full 50 plays.
 */
package a.earn.walkmoney.ui.game.idiom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.ui.dialog.AnswerErrorDialog;
import a.earn.walkmoney.ui.dialog.IdiomRewardDialog;
import a.earn.walkmoney.ui.dialog.OtherRewardDialog;

import org.freeman.coffee.utils.SpUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The idiom game: an idiom with a blank and eight candidates; a right answer draws the red packet,
 * a wrong one only counts; 50 plays a day, and the milestones of right answers pay their tier.
 */
public class IdiomGameTest extends AppTestCase {

    /**
     * The eight candidate views; the first test scans them in this order for the answer.
     */
    private static final int[] CANDIDATES = {R.id.tv_select_1, R.id.tv_select_2, R.id.tv_select_3, R.id.tv_select_4,
            R.id.tv_select_5, R.id.tv_select_6, R.id.tv_select_7, R.id.tv_select_8};

    @Test
    public void theRightCharacterWinsTheRedPacket() throws Exception {
        Activity home = startFromLauncher();
        awaitGameData();
        // The served idioms must be stored before the game opens, so the candidates on screen come
        // from them.
        waitFor(() -> !UserDataProvider.INSTANCE.getIdiomData().isEmpty(), 20000);
        IdiomGameActivity.Companion.start(home);
        Activity game = launch(shadowOf(home).getNextStartedActivity());

        for (int id : CANDIDATES) {
            TextView candidate = game.findViewById(id);
            // The idiom on screen is not known to the test, so a candidate is taken if its text
            // equals the answer of any stored idiom.
            if (UserDataProvider.INSTANCE.getIdiomData().stream().anyMatch(idiom -> idiom.getAnswer().contentEquals(candidate.getText()))) {
                candidate.performClick();
                // Only the first match is clicked, so exactly one play is used.
                break;
            }
        }

        shown(game, IdiomRewardDialog.class, 10000);
        assertEquals("今日答对：1题", text(game, R.id.tv_answer_right_count));
        // One right answer and one play used: 49 of 50 left.
        assertEquals("今日剩余次数：49次", text(game, R.id.tv_can_play_time));
    }

    @Test
    public void aWrongCharacterCountsAPlayButNoRightAnswer() throws Exception {
        initWithOneIdiom();
        Activity game = openGame();
        ((View) game.findViewById(R.id.tv_select_2)).performClick();

        // The second candidate of the seeded idiom differs from its answer, so the error dialog
        // shows; the play still counts, leaving 49, while right answers stay at 0.
        shown(game, AnswerErrorDialog.class, 1000);
        assertEquals("今日答对：0题", text(game, R.id.tv_answer_right_count));
        assertEquals("今日剩余次数：49次", text(game, R.id.tv_can_play_time));
    }

    @Test
    public void fiftyPlaysEndTheDayUntilTheNext() throws Exception {
        initWithOneIdiom();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Today's day of the month marks the counters as current, so 50 plays used leaves none.
        SpUtils.put("IDIOM_DATA_GET_TIME", today);
        SpUtils.put("IDIOM_TODAY_PLAY_TIME", 50);
        Activity game = openGame();
        assertEquals("今日答题次数已用完\n请明天再来", text(game, R.id.tv_msg));
        // The result area is hidden while no plays are left.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.cl_result).getVisibility());

        // today % 28 + 1 always gives a day from 1 to 28 that differs from today: 28 gives 1, 31
        // gives 4, 5 gives 6.
        SpUtils.put("IDIOM_DATA_GET_TIME", today % 28 + 1); // the counters were of another day
        game = openGame();
        // With the day no longer matching, the stored 50 no longer applies and the screen shows a
        // full 50.
        assertEquals("今日剩余次数：50次", text(game, R.id.tv_can_play_time));
        assertEquals(View.VISIBLE, game.findViewById(R.id.cl_result).getVisibility());
    }

    @Test
    public void theFirstRightAnswerPaysTheFirstTierOnce() throws Exception {
        initWithOneIdiom();
        SpUtils.put("IDIOM_DATA_GET_TIME", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // One right answer today reaches the first tier, so its get button pays out.
        SpUtils.put("IDIOM_TODAY_PLAY_RIGHT_TIME", 1);
        Activity game = openGame();
        ((View) game.findViewById(R.id.tv_reward_count)).performClick();
        // The tier buttons sit inside the dialog's view pager, so the lookup goes through the
        // pager.
        OtherRewardDialog tiers = shown(game, OtherRewardDialog.class, 1000);
        ((View) tiers.getView().findViewById(R.id.view_pager)).findViewById(R.id.tv_get_1).performClick();

        shown(game, IdiomRewardDialog.class, 10000);
        // The reward dialog is awaited first, then the first tier's stored type must read 2.
        assertEquals("2", UserDataProvider.INSTANCE.getIdiomTimeBean().getOneRewardType());
    }

    /** The app's start, then one idiom (in place of the served ones) whose first candidate is the answer. */
    private static void initWithOneIdiom() {
        initApp();
        // The served idioms are awaited first, so their arrival comes before the seeded one is
        // written.
        waitFor(() -> !UserDataProvider.INSTANCE.getIdiomData().isEmpty(), 20000);
        // A JSON array with one idiom whose answer equals ans_1, while ans_2 differs from it.
        SpUtils.put("IDIOM_DATA", "[{\"idiom\":\"一心一意\",\"answer\":\"意\",\"ans_1\":\"意\",\"ans_2\":\"义\",\"ans_3\":\"亿\","
                + "\"ans_4\":\"忆\",\"ans_5\":\"艺\",\"ans_6\":\"议\",\"ans_7\":\"异\",\"ans_8\":\"易\"}]");
    }

    /**
     * Launches a new game screen on each call, so each one reads the counters stored at that
     * moment.
     */
    private static Activity openGame() throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), IdiomGameActivity.class));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
