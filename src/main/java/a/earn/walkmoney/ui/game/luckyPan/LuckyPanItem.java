/*
 * A plain holder filled once by the constructor. Only type and weight have getters, name appears
 * only through toString, and code in this package reads position directly.
 */
package a.earn.walkmoney.ui.game.luckyPan;

/**
 * One slot of the wheel: type 0 gift, 1 coins, 3 red packet; weight is its chance and position
 * its slot, clockwise from the top.
 */
public class LuckyPanItem {
    private int type;
    private String name;
    private int weight;
    int position;

    public LuckyPanItem(int type, String name, int weight, int position) {
        this.type = type;
        this.name = name;
        this.weight = weight;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        return name;
    }
}
