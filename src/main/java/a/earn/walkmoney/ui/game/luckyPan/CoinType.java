/*
 * Each constant fixes its lottery id at construction, and getId returns it; nothing can change the
 * id later.
 */
package a.earn.walkmoney.ui.game.luckyPan;

import a.earn.walkmoney.constant.ID;

/**
 * The three coin results of the wheel; each id is the lottery drawn for it.
 */
public enum CoinType {
    DIRECT(ID.Lottery.LUCK_PAN_DIRECT),
    DOUBLE(ID.Lottery.LUCK_PAN_DOUBLE),
    SHOW_AD(ID.Lottery.LUCK_PAN_SHOW_AD);
    private int id;

    CoinType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
