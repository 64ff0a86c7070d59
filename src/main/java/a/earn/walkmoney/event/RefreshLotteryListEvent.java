/*
 * Empty marker class with no state; unlike most here, it is not final.
 */
package a.earn.walkmoney.event;

public class RefreshLotteryListEvent {
}
