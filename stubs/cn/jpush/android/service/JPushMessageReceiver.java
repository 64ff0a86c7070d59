package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.message.CmdMessage;
import cn.jpush.android.message.CustomMessage;
import cn.jpush.android.message.NotificationMessage;

/**
 * Stand-in for the push SDK's message receiver (the push service is a host and is not rebuilt).
 * It turns the broadcast {@link #ACTION_RECEIVE_MESSAGE} into the callback named by the extra
 * {@link #EXTRA_TYPE}. The values travel in extras named after the message fields: "messageId",
 * "title", "message", "extra" (custom message); "notificationId" (int), "msgId", "notificationTitle",
 * "notificationContent", "notificationExtras" (notification); "registrationId"; "connected"
 * (boolean); "cmd", "errorCode" (int), "msg", "extra" (Bundle) (command result); "isOn" (boolean),
 * "source" (int) (notification settings). A notification action click hands its whole intent on.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_TYPE = "message_type";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String TYPE_NOTIFICATION_OPENED = "notification_opened";
    public static final String TYPE_NOTIFICATION_DISMISSED = "notification_dismissed";
    public static final String TYPE_NOTIFICATION_ACTION = "notification_action";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_CONNECTED = "connected";
    public static final String TYPE_COMMAND_RESULT = "command_result";
    public static final String TYPE_NOTIFICATION_SETTINGS = "notification_settings";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (!ACTION_RECEIVE_MESSAGE.equals(intent.getAction()) || type == null) {
            return;
        }
        switch (type) {
            case TYPE_MESSAGE:
                CustomMessage message = new CustomMessage();
                message.messageId = intent.getStringExtra("messageId");
                message.title = intent.getStringExtra("title");
                message.message = intent.getStringExtra("message");
                message.extra = intent.getStringExtra("extra");
                onMessage(context, message);
                break;
            case TYPE_NOTIFICATION_ARRIVED:
                onNotifyMessageArrived(context, notification(intent));
                break;
            case TYPE_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, notification(intent));
                break;
            case TYPE_NOTIFICATION_DISMISSED:
                onNotifyMessageDismiss(context, notification(intent));
                break;
            case TYPE_NOTIFICATION_ACTION:
                onMultiActionClicked(context, intent);
                break;
            case TYPE_REGISTER:
                onRegister(context, intent.getStringExtra("registrationId"));
                break;
            case TYPE_CONNECTED:
                onConnected(context, intent.getBooleanExtra("connected", false));
                break;
            case TYPE_COMMAND_RESULT:
                onCommandResult(context, new CmdMessage(intent.getIntExtra("cmd", 0),
                        intent.getIntExtra("errorCode", 0), intent.getStringExtra("msg"), intent.getBundleExtra("extra")));
                break;
            case TYPE_NOTIFICATION_SETTINGS:
                onNotificationSettingsCheck(context, intent.getBooleanExtra("isOn", false), intent.getIntExtra("source", 0));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notification(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.notificationId = intent.getIntExtra("notificationId", 0);
        message.msgId = intent.getStringExtra("msgId");
        message.notificationTitle = intent.getStringExtra("notificationTitle");
        message.notificationContent = intent.getStringExtra("notificationContent");
        message.notificationExtras = intent.getStringExtra("notificationExtras");
        return message;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    /**
     * Unlike the JPush SDK's receiver, which also has callbacks for tag and alias operation
     * results such as onTagOperatorResult and onAliasOperatorResult, this stub has none of them,
     * so no such result reaches a subclass here.
     */
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
