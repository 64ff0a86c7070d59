package cn.jpush.android.entity;

/**
 * Stand-in for the push SDK's app-download task, as InAppDownloadHelper reads it.
 */
public class DownloadEntry {
    public String messageId;
    public String appName;
    public String appIcon;
    public String appPkgName;
    public String downloadUrl;
    public boolean swipeCancel;
    public boolean useRange;
    public int downloadStatus;

    public String toDataString() {
        return "messageId=" + messageId + ", appName=" + appName + ", appIcon=" + appIcon
                + ", appPkgName=" + appPkgName + ", downloadUrl=" + downloadUrl + ", swipeCancel=" + swipeCancel
                + ", useRange=" + useRange + ", downloadStatus=" + downloadStatus;
    }
}
