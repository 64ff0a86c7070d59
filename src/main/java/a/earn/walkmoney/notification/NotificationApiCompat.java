/*
 * Looks up the status bar service by its string name and calls collapsePanels by reflection.
 */
package a.earn.walkmoney.notification;

import android.content.Context;

public class NotificationApiCompat {

    /**
     * Collapses the notification shade through the status bar service (needs EXPAND_STATUS_BAR).
     * Where the system refuses, the shade stays open.
     */
    public static void collapseStatusBar(Context context) {
        try {
            // A null service also lands in the catch, through getClass on null.
            Object statusBar = context.getSystemService("statusbar");
            statusBar.getClass().getMethod("collapsePanels").invoke(statusBar);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
