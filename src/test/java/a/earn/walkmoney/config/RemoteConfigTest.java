/*
 * Checks the config parsers both through a real app start and on their own. The first test waits
 * for the last module's value and then reads every store back. The others call single parsers on
 * small JSON strings and read UserDataProvider afterward.
 */
package a.earn.walkmoney.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.bean.ScratchItemBean;
import a.earn.walkmoney.provider.UserDataProvider;
import org.freeman.coffee.utils.ConfigUtils;
import org.freeman.coffee.utils.SpUtils;
import org.junit.Test;

/**
 * Remote config: the process start fetches every module from the config service and each parser stores
 * what the screens read.
 */
public class RemoteConfigTest extends AppTestCase {

    /**
     * The parsers write to this one store, and the assertions read from it.
     */
    private static final UserDataProvider data = UserDataProvider.INSTANCE;

    @Test
    public void processStartStoresEveryModuleWhereTheScreensReadIt() {
        initApp();
        // 3381 is the last module that stores something, and the modules are parsed in id order
        assertTrue(waitFor(() -> "8".equals(data.getClockInBean().getShow_time()), 20000));
        assertEquals("15", ConfigUtils.getString("DAY_LIMIT", null));
        assertEquals(4, data.getScratchCardList().size());
        assertNotNull(data.getProbability());
        assertEquals("100", data.getTurntableProbability().getLimit());
        assertEquals(3, data.getWinInfo().size());
        assertEquals("一心一意", data.getIdiomData().get(0).getIdiom());
        assertEquals(3, data.getFunctionBackData().size());
        assertEquals(4, data.getBackRedPackage().size());
        assertEquals(8, data.getLotteryPhoneProbability().size());
        assertEquals(3, data.getEnterFunctionData().size());
        assertEquals(2, data.getLotteryPhoneWinInfo().size());
        assertEquals(1312, data.getIdiomActionId());
        assertEquals("每天走一走，健康又赚钱", data.getSportTitle());
        assertTrue(SpUtils.getString("HOME_ENTRY").contains("luck_draw"));
        assertEquals(Boolean.TRUE, SpUtils.get("UNINSTALL_SWITCH", null));
        assertTrue(data.isShowScratchCard());
    }

    @Test
    public void newScratchCardListKeepsTheTypeAndPlaysOfKnownCardsWithinTheirNewLimit() {
        // First list: two cards, each with limit 5. The second card is then given 4 plays and
        // stored back.
        new ScratchCardParser().parse("{\"i\":[{\"id\":\"1\",\"limit\":\"5\"},{\"id\":\"2\",\"limit\":\"5\"}]}");
        List<ScratchItemBean> cards = data.getScratchCardList();
        cards.get(1).setPlayCount(4);
        data.putScratchCardList(new java.util.ArrayList<>(cards));

        // The new list drops card 1, lowers card 2's limit to 3 and adds card 7. Card 2, now
        // first, keeps its type, and its 4 plays are cut to 3; card 7 starts at 0 plays.
        new ScratchCardParser().parse("{\"i\":[{\"id\":\"2\",\"limit\":\"3\"},{\"id\":\"7\",\"limit\":\"2\"}]}");
        cards = data.getScratchCardList();
        assertEquals("TYPE_B", cards.get(0).getType());
        assertEquals(3, cards.get(0).getPlayCount());
        assertEquals("TYPE_B", cards.get(1).getType());
        assertEquals(0, cards.get(1).getPlayCount());
    }

    @Test
    public void switchesTurnOffOnZeroAndBrokenModulesKeepOrDefault() {
        new ScratchCardSwitchParser().parse("{\"i\":[{\"switch\":\"1\"}]}");
        // A switch of 1 turns the scratch card on, and a module with no list turns it off.
        assertTrue(data.isShowScratchCard());
        new ScratchCardSwitchParser().parse("{}");
        assertFalse(data.isShowScratchCard());
        new UninstallSwitchParser().parse("{\"i\":[{\"switch\":\"0\"}]}");
        assertFalse(data.isUninstallIcon());
        // Unlike the scratch-card switch, the uninstall switch goes off on 0 and comes back on
        // when the module is empty.
        new UninstallSwitchParser().parse("{}");
        assertTrue(data.isUninstallIcon());

        new FunctionBackParser().parse("{\"i\":[{\"quit\":\"0\",\"enter\":\"1\",\"interval\":\"5\"}]}");
        // The empty module leaves the one stored entry in place.
        new FunctionBackParser().parse("{}");
        assertEquals(1, data.getFunctionBackData().size());
        new ClockInParser().parse("{\"i\":[{\"show_time\":\"7\"}]}");
        // A non-numeric show_time does not replace the earlier 7.
        new ClockInParser().parse("{\"i\":[{\"show_time\":\"soon\"}]}");
        assertEquals("7", data.getClockInBean().getShow_time());
    }
}
