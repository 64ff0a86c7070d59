/*
 * Empty final marker class with no state; only its type matters.
 */
package a.earn.walkmoney.event;

public final class RainHomeUpEvent {
}
