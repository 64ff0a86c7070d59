/*
 * Empty final marker class with no fields, so its type is its only content.
 */
package a.earn.walkmoney.event;

public final class RefreshQiPaoData {
}
