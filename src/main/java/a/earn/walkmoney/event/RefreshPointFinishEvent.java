/*
 * Empty final marker class; instances hold nothing and differ only by type.
 */
package a.earn.walkmoney.event;

public final class RefreshPointFinishEvent {

}
