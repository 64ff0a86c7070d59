package a.earn.walkmoney.event;

/**
 * 系统时间被用户修改了
 *
 */

public final class ChangeSystemTimeEvent {
}
