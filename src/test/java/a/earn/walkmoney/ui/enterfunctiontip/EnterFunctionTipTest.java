/*
 * Checks the game tip shown on entering the tab at index 4 of the main screen. The stored time of
 * the last tip is set 31 minutes back so that the interval has passed. The first entry must
 * suggest the lucky pan, and its button must open LuckyPanFragment. An entry right after must show
 * no tip. After the time is moved back again, the next entry must suggest the scratch card.
 */
package a.earn.walkmoney.ui.enterfunctiontip;

import static org.junit.Assert.assertTrue;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.R;
import a.earn.walkmoney.ui.MainActivity;
import a.earn.walkmoney.ui.functionback.GameGuideDialog;
import a.earn.walkmoney.ui.functionback.LuckyPanDialog;
import a.earn.walkmoney.ui.functionback.ScratchCardDialog;
import a.earn.walkmoney.ui.game.luckyPan.LuckyPanFragment;
import org.freeman.coffee.utils.SpUtils;
import org.freeman.coffee.view.bottom_bar.BottomBar;
import org.junit.Test;

/**
 * The tip that suggests a game on entering a tab of the main screen, at most once per interval of config
 * 993 (30 minutes), the suggested game turning each time.
 */
public class EnterFunctionTipTest extends AppTestCase {

    @Test
    public void enteringMeTabSuggestsTheLuckyPanThenAfterTheIntervalTheScratchCard() throws Exception {
        MainActivity main = mainActivity(true, true);
        BottomBar tabs = main.findViewById(R.id.bottomBar);
        // 31 minutes, 1,860,000 ms, before now is just past the 30-minute interval.
        SpUtils.put("LAST_TIME_ENTER_ME", System.currentTimeMillis() - 31 * 60 * 1000L);
        tabs.getItem(4).performClick();
        shown(main, LuckyPanDialog.class, 5000).getView().findViewById(R.id.tv_get).performClick();
        assertTrue(shown(main, LuckyPanFragment.class, 5000).isVisible());

        tabs.getItem(4).performClick();
        // After a short idle, no GameGuideDialog may be visible, because the interval restarted
        // with the first tip.
        idle(300);
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .noneMatch(fragment -> fragment instanceof GameGuideDialog && fragment.isVisible()));
        SpUtils.put("LAST_TIME_ENTER_ME", System.currentTimeMillis() - 31 * 60 * 1000L);
        // Leaving for tab 1 first makes the next click on tab 4 an entry into that tab again.
        tabs.getItem(1).performClick();
        tabs.getItem(4).performClick();
        shown(main, ScratchCardDialog.class, 5000);
    }
}
