/*
 * Static entry point for the push SDK: on first use the static initializer registers the "JPUSH"
 * component. Each public method first stores the application context through initContext, which
 * throws on null. Each then checks its argument and either cancels a system notification or
 * reports a message status through ServiceErrorReporter. ErrorCodes and retryLimit are public
 * mutable statics.
 */
package cn.jpush.android.message;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import cn.core.registry.ComponentRegistry;
import cn.jpush.android.helper.JPushComponent;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.helper.ServiceErrorReporter;

public class JPushInterface
{

    private static final Integer defaultCode = 0;

    /**
     * Runs once when the class is initialized, so the component is registered before any entry
     * point's body runs.
     */
    static
    {
        ComponentRegistry.register("JPUSH", JPushComponent.class.getName());
    }

    /**
     * 初始化的上下文
     */
    private static void initContext(Context context)
    {
        if (context == null)
        {
            throw new IllegalArgumentException("NULL context");
        }

        // The application context is kept instead of the one passed in, so the static field does
        // not hold on to a caller's Activity or Service.
        cn.jpush.android.core.SdkGlobals.appContext = context.getApplicationContext();
    }

    // 对外接口
    /**
     * 初始化推送.
     */
    public static void init(Context context)
    {
        initContext(context);
    }

    /**
     * 删除指定通知.
     */
    public static void cancelNotification(Context context, int id)
    {
        // The context is stored before the id check, so a null context throws even when the id is
        // invalid.
        initContext(context);
        // Zero and negative ids only log a warning; for example, cancelNotification(ctx, 0)
        // cancels nothing.
        if (id <= 0)
        {
            Logger.w("JPushInterface", "Invalid notificationId, Give up action..");
            return;
        }

        // NotificationManager.cancel(id) removes this app's notification with that id and no tag.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(id);
    }


    public static void sendMessage(Context pContext, String pMsgId, byte pReceived)
    {
        sendMessage(pContext, pMsgId, pReceived, null);
    }

    public static void sendMessage(Context pContext, String pMsgId, byte pReceived, String pRegId)
    {
        initContext(pContext);
        // TextUtils.isEmpty is true for both null and "", so both only log and report nothing.
        if (TextUtils.isEmpty(pMsgId))
        {
            Logger.w("JPushInterface", "The msgId is not valid - " + pMsgId);
            return;
        }
        // The empty string and 1000 are fixed for every call; only the message id, received flag,
        // context and optional regId vary.
        ServiceErrorReporter.report(pMsgId, "", pReceived, 1000, pContext, pRegId);
    }

    /**
     * The codes are non-final statics, so any code can reassign them and they cannot be used as
     * switch case labels; each starts at the number in its name.
     */
    public static class ErrorCodes
    {
        public static int CODE_0 = 0;
        public static int CODE_6001 = 6001;
        public static int CODE_6003 = 6003;
        public static int CODE_6002 = 6002;
        public static int CODE_6004 = 6004;
        public static int CODE_6005 = 6005;
        public static int CODE_6006 = 6006;
        public static int CODE_6007 = 6007;
        public static int CODE_6009 = 6009;
        public static int CODE_6008 = 6008;
        public static int CODE_6010 = 6010;
        public static int CODE_6011 = 6011;
        public static int CODE_6016 = 6016;
        public static int CODE_6013 = 6013;
        public static int CODE_6012 = 6012;
        public static int CODE_6014 = 6014;
        public static int CODE_6015 = 6015;
        public static int CODE_6018 = 6018;
        public static int CODE_6017 = 6017;
        public static int CODE_6019 = 6019;
        public static int CODE_6020 = 6020;
        public static int CODE_6022 = 6022;
        public static int CODE_6021 = 6021;
        public static int CODE_6023 = 6023;
        public static int CODE_6024 = 6024;
        public static int CODE_6028 = 6028;
        public static int CODE_6029 = 6029;
        public static int CODE_6030 = 6030;
        public static int CODE_6033 = 6033;
        public static int CODE_6032 = 6032;
        public static int CODE_6034 = 6034;
        public static int CODE_6035 = 6035;
        public static int CODE_6031 = 6031;
        public static int CODE_6025 = 6025;
        public static int CODE_6027 = 6027;
    }

    /**
     * Public and non-final, with 5 as its starting value.
     */
    public static int retryLimit = 5;
}
