/*
 * Strategy that turns a NotificationMessage into an Android Notification, identified by a name.
 */
package cn.jpush.android.message;

import android.app.Notification;
import android.content.Context;

public interface NotificationBuilder
{
    public Notification buildNotification(Context context, NotificationMessage message);
    public String getName();
}
