/*
 * Empty marker class with no fields; it is not declared final.
 */
package a.earn.walkmoney.event;

public class RefreshNotification {
    //刷新通知栏
}
