/*
 * Exercises the scratch cards: the list activity opened from home, the detail activity it starts
 * with an "id" extra, and the detail's count of winning symbols. scratch feeds synthetic touch
 * events over the card layer, and openCard starts a detail directly with a given id. The tier test
 * writes the probability table and the balance into SpUtils only after the served config has
 * arrived, so the served config cannot replace these values.
 */
package a.earn.walkmoney.ui.game.scratchcard;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.provider.UserDataProvider;
import a.earn.walkmoney.ui.dialog.RewardDialog;

import org.freeman.coffee.utils.SpUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scratch cards: the list from config 551, one card scratched to its reward, and the number of
 * winning symbols drawn from the probability tier of the user's balance (config 568).
 */
public class ScratchCardTest extends AppTestCase {

    @Test
    public void scratchingACardWinsItsReward() throws Exception {
        Activity home = startFromLauncher();
        awaitGameData();
        waitFor(() -> UserDataProvider.INSTANCE.getProbability() != null, 20000);
        ScratchCardActivity.start(home);
        Activity list = launch(shadowOf(home).getNextStartedActivity());
        // The cards RecyclerView is found as the first child of cl_scratch, not by its own id.
        RecyclerView cards = (RecyclerView) ((ViewGroup) list.findViewById(R.id.cl_scratch)).getChildAt(0);
        cards.getChildAt(1).performClick(); // the first card below the header
        Activity card = launch(shadowOf(list).getNextStartedActivity());
        // The card's id is kept to find its entry in the provider's list after the scratch.
        String id = card.getIntent().getStringExtra("id");

        scratch(card.findViewById(R.id.scratch_card_view));

        shown(card, RewardDialog.class, 10000);
        // A play count of exactly 1 for this card shows that the scratch was counted once.
        assertEquals(1, UserDataProvider.INSTANCE.getScratchCardList().stream()
                .filter(item -> item.getId().equals(id)).findFirst().get().getPlayCount());
    }

    @Test
    public void winningSymbolsFollowTheTierOfTheBalance() throws Exception {
        initApp();
        waitFor(() -> UserDataProvider.INSTANCE.getProbability() != null, 20000); // the served config has come
        // Two tiers: balance 0 weights only win2 and balance 1000 weights only win4. Each tier
        // therefore has one possible outcome, and the count is deterministic.
        SpUtils.put("SCRATCH_PROBABILITY", "[{\"balance\":\"0\",\"weight_win1\":\"0\",\"weight_win2\":\"1\","
                + "\"weight_win3\":\"0\",\"weight_win4\":\"0\",\"weight_win5\":\"0\"},{\"balance\":\"1000\","
                + "\"weight_win1\":\"0\",\"weight_win2\":\"0\",\"weight_win3\":\"0\",\"weight_win4\":\"1\",\"weight_win5\":\"0\"}]");
        SpUtils.put("user_data", "{\"point\":999}");
        // 999 is below 1000, so the tier for balance 0 gives 2. At exactly 1000 the upper tier
        // gives 4, so the boundary is inclusive.
        assertEquals(2, openCard("1").getCount());
        SpUtils.put("user_data", "{\"point\":1000}");
        assertEquals(4, openCard("1").getCount());
    }

    private static ScratchCardDetailActivity openCard(String id) throws Exception {
        return (ScratchCardDetailActivity) launch(new Intent(RuntimeEnvironment.getApplication(),
                ScratchCardDetailActivity.class).putExtra("id", id));
    }

    /** A finger over the whole card, row by row. */
    private static void scratch(View layer) {
        // All events share one timestamp; the down event at the origin starts the gesture.
        long now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Steps 10 px down per move and alternates x between the right edge (y divisible by 20)
        // and the left edge: y=0 at the width, y=10 at 0, y=20 at the width. This zigzag sweeps
        // the whole card. No ACTION_UP is sent.
        for (int y = 0; y <= layer.getHeight(); y += 10) {
            layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, y % 20 == 0 ? layer.getWidth() : 0, y, 0));
        }
    }
}
