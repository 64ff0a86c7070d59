/*
 * Empty final marker class; it carries no step values itself.
 */
package a.earn.walkmoney.event;

public final class RefreshStepData {
  // 刷新步数数据
}
