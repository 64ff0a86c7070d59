/*
 * Mutable data holder for one notification: ids, text, icons, style, priority, channel, sound,
 * flags and in-app message settings. Every field is public, and the only logic is the field
 * defaults and toString.
 */
package cn.jpush.android.message;

import java.util.ArrayList;

public class NotificationMessage {
    public int notificationId;
    public String msgId;
    public String appkey;
    public String notificationContent;
    public int notificationAlertType;
    public String notificationTitle;
    public String notificationSmallIcon;
    public String notificationLargeIcon;
    public String notificationExtras;
    public int notificationStyle;
    public int notificationBuilderId;
    public String notificationBigText;
    public String notificationBigPicPath;
    public String notificationInbox;
    public int notificationPriority;
    public String notificationCategory;
    public String developerArg0;
    /**
     * Set explicitly to 0, which matches the int default.
     */
    public int platform = 0;
    public String notificationChannelId;
    public String notificationChannelId2;
    public String displayForeground;
    /**
     * Starts as an empty list, so callers can add arguments at once without a null check.
     */
    public ArrayList<String> developerArgs = new ArrayList<String>();
    public int notificationType;
    public boolean silent;
    public int notificationFlags;
    public String notificationGroup;
    public String notificationSound;
    public int notificationDefaults;
    public String notificationSubText;
    public String notificationUrl;

    public String notificationChannelName;
    public int notificationColor;
    public String notificationTicker;
    /**
     * The in-app settings start disabled, with type 1, show type 2, position 0 and empty title and
     * body, so toString prints "" rather than null for the texts.
     */
    public boolean inAppMsgEnabled = false;
    public int inAppMsgType = 1;
    public String inAppMsgTitle = "";
    public int inAppMsgShowType = 2;
    public int inAppMsgShowPos = 0;
    public String inAppMsgContentBody = "";
    public int inAppType;

    @Override
    public String toString() {
        // Not every field appears: notificationChannelId2, developerArgs, silent,
        // notificationFlags, notificationGroup, notificationSound, notificationDefaults,
        // notificationSubText, notificationUrl, notificationChannelName, notificationColor,
        // notificationTicker and inAppMsgEnabled are left out, so a log line does not show them.
        return "NotificationMessage{" +
                "notificationId=" + notificationId +
                ", msgId='" + msgId + '\'' +
                ", appkey='" + appkey + '\'' +
                ", notificationContent='" + notificationContent + '\'' +
                ", notificationAlertType=" + notificationAlertType +
                ", notificationTitle='" + notificationTitle + '\'' +
                ", notificationSmallIcon='" + notificationSmallIcon + '\'' +
                ", notificationLargeIcon='" + notificationLargeIcon + '\'' +
                ", notificationExtras='" + notificationExtras + '\'' +
                ", notificationStyle=" + notificationStyle +
                ", notificationBuilderId=" + notificationBuilderId +
                ", notificationBigText='" + notificationBigText + '\'' +
                ", notificationBigPicPath='" + notificationBigPicPath + '\'' +
                ", notificationInbox='" + notificationInbox + '\'' +
                ", notificationPriority=" + notificationPriority +
                ", notificationCategory='" + notificationCategory + '\'' +
                ", developerArg0='" + developerArg0 + '\'' +
                ", platform=" + platform +
                ", notificationChannelId='" + notificationChannelId + '\'' +
                ", displayForeground='" + displayForeground + '\'' +
                ", notificationType=" + notificationType + '\'' +
                ", inAppMsgType=" + inAppMsgType + '\'' +
                ", inAppMsgShowType=" + inAppMsgShowType + '\'' +
                ", inAppMsgShowPos=" + inAppMsgShowPos + '\'' +
                ", inAppMsgTitle=" + inAppMsgTitle +
                ", inAppMsgContentBody=" + inAppMsgContentBody +
                ", inAppType=" + inAppType +
                '}';
    }
}
