/*
 * Holds statistics constants. UserProperty holds keys for user properties.
 */
package a.earn.walkmoney.statistic;

public interface Event {

  interface UserProperty {
    String AB_USER = "AB_USER";
  }
}
