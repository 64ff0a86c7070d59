/*
 * Gift kinds, each holding a fixed integer id read through getId.
 */
package a.earn.walkmoney.ui.game.luckyPan;

public enum GiftType {
    GIFT_A(1219),
    GIFT_B(1219);
    private int id;

    GiftType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
