/*
 * Empty marker class with no fields; only its type carries meaning.
 */
package a.earn.walkmoney.event;

public final class HomeUpEvent {
}
