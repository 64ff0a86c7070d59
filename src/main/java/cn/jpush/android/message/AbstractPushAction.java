/*
 * Abstract base for a push platform plugin: subclasses report their platform code, name and
 * enabled or available state, and handle init, stop and notification-cancel events. Shared static
 * helpers read config values and send actions on to other components, so subclasses never call
 * those components directly. onPause and onResume are empty defaults, so a subclass overrides them
 * only when it needs them.
 */
package cn.jpush.android.message;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.config.ConfigReader;
import cn.jpush.android.core.ActionDispatcher;
import cn.jpush.android.helper.ActionSender;
import cn.jpush.android.service.CommonServiceResolver;

public abstract class AbstractPushAction
{

    public abstract byte getPlatform(Context pContext);//获取平台类型
    public abstract String getName(Context pContext);
    public abstract boolean isEnabled(Context pContext);
    public abstract void onInit(Context pContext);
    public abstract void onStop(Context pContext);
    public void onPause(Context pContext){};
    public void onResume(Context pContext){};
    public abstract boolean isAvailable(Context pContext);
    public abstract void onNotificationCancelled(Context pContext, int notificationId);


    public static int getIntValue(String pKey, int pDefaultValue)
    {
        return ConfigReader.getInt(pKey, pDefaultValue);
    }

    public static String getStringValue(String pKey)
    {
        return CommonServiceResolver.resolve(pKey);
    }

    /**
     * Note the argument order: the bundle comes before the action here, but after it in
     * sendThirdPartyAction.
     */
    public static void dispatchAction(Context pContext, Bundle bundle, String pAction)
    {
        // "JPUSH" is the same key JPushInterface registers its component under.
        ActionSender.send(pContext, "JPUSH", pAction, bundle);
    }

    /**
     * The caller's bundle is changed in place: the action is stored under "third_key_action" and
     * the bundle is dispatched as "third_action".
     */
    public static void sendThirdPartyAction(Context pContext, String pAction, Bundle bundle)
    {
        // A null bundle is replaced with an empty one, so the action key can always be stored.
        if (null == bundle)
            bundle = new Bundle();
        bundle.putString("third_key_action", pAction);
        ActionDispatcher.getInstance().dispatch(pContext, "third_action", bundle);
    }
}
