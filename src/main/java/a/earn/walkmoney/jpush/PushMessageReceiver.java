/*
 * Receives JPush SDK callbacks for messages, notifications, registration, connection state,
 * command results and notification-settings checks. Nearly every callback only writes its argument
 * to the error log under TAG. Only onMultiActionClicked acts, opening MainActivity, and only
 * onNotificationSettingsCheck first calls the base implementation.
 */
package a.earn.walkmoney.jpush;

import a.earn.walkmoney.ui.MainActivity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.message.CmdMessage;
import cn.jpush.android.message.CustomMessage;
import cn.jpush.android.message.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class PushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";


    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
    }

    /**
     * 通知被打开时
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");

        Intent nIntent = new Intent(context, MainActivity.class);
        // The context given to a receiver callback is not known to be an Activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity context.
        nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(nIntent);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onRegister(Context context, String s) {
        Log.e(TAG, "[onRegister] " + s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Log.e(TAG, "[onConnected] " + b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }


    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn ,int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:"+isOn+",source:"+source);
    }

}
