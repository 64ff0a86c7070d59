/*
 * Empty event type carrying no data; only its class identifies it.
 */
package a.earn.walkmoney.ui.game.luckyPan;

public class LuckUpdateEvent {
}
