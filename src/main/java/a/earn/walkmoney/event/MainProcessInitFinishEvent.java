/*
 * Marker class with no fields or methods, so instances carry no data.
 */
package a.earn.walkmoney.event;

public final class MainProcessInitFinishEvent {
    //主进程初始化完成
}
