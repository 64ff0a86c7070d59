/*
 * Holds one flag, isNetworkRefresh, fixed at construction. The no-argument constructor sets it to
 * true, and Lombok generates its getter.
 */
package a.earn.walkmoney.event;

import lombok.Getter;

public final class RefreshUserData {
  @Getter
  private final boolean isNetworkRefresh;

  public RefreshUserData(boolean isNetworkRefresh) {
    this.isNetworkRefresh = isNetworkRefresh;
  }

  public RefreshUserData() {
    this(true);
  }
}
