/*
 * Holds static, process-wide SDK settings, caches the application context from the first non-null
 * caller, and checks for Android Q, using a looser API-level test once testAndroidQ has run.
 */
package cn.zenvenix.config;

import android.content.Context;
import android.os.Build;

import cn.zenvenix.log.SdkLogger;
import cn.zenvenix.service.ServiceConfig;

import java.util.concurrent.atomic.AtomicBoolean;

public class SdkConstants {
    /**
     * Null until ensureAppContext receives a non-null context.
     */
    public static Context appContext = null;
    public static String appKey = "";
    public static String channel = "";
    public static boolean debugMode = false;
    public static String sdkTag = "";
    public static String sdkVersion = "2.8.0";
    public static int sdkVersionCode = 280;
    public static boolean androidQForced = false;
    public static boolean enabled = true;
    public static boolean logEnabled = false;
    public static int sdkFlags = 0;
    public static AtomicBoolean initialized = new AtomicBoolean();

    public static int baseVersionCode = 285;
    /**
     * Computed once at class load as 285 + 5 = 290; changing baseVersionCode later does not update
     * it.
     */
    public static int buildVersionCode = baseVersionCode + 5;

    public static byte platformId = 1;


    private static boolean initDone = false;

    public static String pluginName = "";

    public static String sdkRegion = "";

    /**
     * 是否进行了 Android Q兼容测试
     */
    private static boolean androidQTested = false;

    public static boolean isLegacyMode() {
        return false;
    }


    public static Context ensureAppContext(Context context) {
        // Later calls return the cached context even when passed a different one.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        return appContext;
    }

    /**
     * Android Q适配检测。已进行兼容测试时 SDK_INT >= 28 即视为 Android Q，否则要求 SDK_INT > 28；
     * 严格模式(strict=true)下还要求 targetSdkVersion > 28
     *
     * @param context {@link Context}
     * @param strict  是否采用严格模式进行检测
     * @param message 检测描述，打印日志用
     * @return true ： 是 Android Q false ： 不是 Android Q
     */
    public static boolean checkAndroidQ(Context context, boolean strict, String message) {
        // Non-strict mode never reads context, but strict mode needs it non-null. Example: SDK 28
        // untested gives false, tested gives true; strict with SDK 29 and target 28 gives false.
        boolean result = !strict
                ? (androidQTested ? (Build.VERSION.SDK_INT >= 28) : (Build.VERSION.SDK_INT > 28))
                : ((androidQTested ? (Build.VERSION.SDK_INT >= 28) : (Build.VERSION.SDK_INT > 28))
                && context.getApplicationInfo().targetSdkVersion > 28);
        if (result) {
            SdkLogger.d("JConstants", "is Android Q, msg: " + message);
        }
        return result;
    }

    /**
     * 标记已进行 Android Q兼容性测试
     */
    public static void testAndroidQ() {
        SdkLogger.d("JConstants", "call testAndroidQ");
        // Nothing here resets the flag, so the looser check stays on for the rest of the process.
        androidQTested = true;
    }

    public static ServiceConfig serviceConfig;
}
