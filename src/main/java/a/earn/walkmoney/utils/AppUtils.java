/*
 * Static helpers for app metadata, process and device state, and system navigation. The version
 * name, version code, target SDK and process name are read once and cached in static fields, so
 * later calls skip the package manager or the proc file. Each cache is filled only by a usable
 * value, so a failed lookup is tried again on the next call. Channel and campaign come from
 * WalleChannelReader's extra-info map, with fixed fallbacks. The remaining methods build intents
 * for the store, a browser, settings or the home screen, or they query KeyguardManager,
 * PowerManager and ActivityManager.
 */
package a.earn.walkmoney.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class AppUtils {

    /**
     * Counts as cached only while it holds non-empty text; a null or empty versionName is fetched
     * again on every call.
     */
    private static String sVersionName;
    /**
     * Zero means not yet read, so an app whose real version code is zero queries the package
     * manager on every call.
     */
    private static int sVersionCode;
    /**
     * Holds the first non-empty name read from /proc and is returned for every later call,
     * whatever pid is passed.
     */
    private static String sCurrentProcess;
    private static String sActiveCampaign;
    private static String sChannel;

    /**
     * Key looked up in the Walle extra-info map for the channel name.
     */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";
    private static final String CAMPAIGN_KEY = "ACTIVE_CAMPAIGN";

    /**
     * Returns the cached value when it is positive. Otherwise it reads targetSdkVersion from
     * ApplicationInfo, and on any failure it returns -1 with the cache left unset.
     */
    public static int getTargetSdkVersion(Context context) {
        if (sTargetSdkVersion > 0) {
            return sTargetSdkVersion;
        }
        int targetSdkVersion = -1;
        try {
            final ApplicationInfo info =
                    context
                            .getPackageManager()
                            .getApplicationInfo(context.getPackageName(), 0);
            targetSdkVersion = info.targetSdkVersion;
        } catch (final Throwable e) {
            e.printStackTrace();
        }
        if (targetSdkVersion > 0) {
            sTargetSdkVersion = targetSdkVersion;
        }
        return sTargetSdkVersion;
    }

    /**
     * -1 marks unread; a static field may be declared below the methods that read it.
     */
    private static int sTargetSdkVersion = -1;

    /**
     * Returns an empty string when the APK carries no Walle channel info or the map lacks the
     * campaign key; it reads the info again on every call.
     */
    public static String getActiveCampaign(Context context) {
        ChannelInfo channel = WalleChannelReader.getChannelInfo(context);
        if (channel == null) {
            return "";
        }
        String campaign = (String) channel.getExtraInfo().get(CAMPAIGN_KEY);
        return campaign == null ? "" : campaign;
    }

    /**
     * Same lookup as getActiveCampaign but keyed by CHANNEL_KEY, and it falls back to a fixed
     * default name instead of an empty string.
     */
    public static String getChannel(Context context) {
        ChannelInfo channel = WalleChannelReader.getChannelInfo(context);
        if (channel == null) {
            return "TikTok";
        }
        String channelName = (String) channel.getExtraInfo().get(CHANNEL_KEY);
        return channelName == null ? "TikTok" : channelName;
    }

    public static String getVersionName(Context context) {
        if (!TextUtils.isEmpty(sVersionName)) {
            return sVersionName;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo mPackageInfo;
        try {
            mPackageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            sVersionName = mPackageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when the lookup throws and nothing was cached before.
        return sVersionName;
    }

    public static int getVersionCode(Context context) {
        if (sVersionCode != 0) {
            return sVersionCode;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo mPackageInfo;
        try {
            mPackageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            sVersionCode = mPackageInfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
            // 默认是0
        }

        return sVersionCode;
    }

    /**
     * The main process has the package's own name, so a secondary process named like pkg:remote
     * makes this return false. From API 28 the name comes from Application.getProcessName, and
     * below that from the /proc read.
     */
    public static boolean inMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : getProcessName(Process.myPid());
        return packageName.equals(processName);
    }

    public static String getProcessName(int pid) {
        if (TextUtils.isEmpty(sCurrentProcess)) {
            BufferedReader reader = null;
            try {
                // /proc/<pid>/cmdline holds the process name with NUL padding and no newline; trim
                // removes the trailing NULs because it drops every character up to U+0020.
                reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
                String processName = reader.readLine();
                if (!TextUtils.isEmpty(processName)) {
                    processName = processName.trim();
                    sCurrentProcess = processName;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                // Closing in finally releases the file even when readLine throws.
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return sCurrentProcess;
    }

    /**
     * Tries the store app first, using a market URI restricted to its package. Only if no activity
     * handles that does it open the web listing for the same package id. NEW_TASK lets this start
     * from a non-activity context.
     */
    public static void gotoGPStoreOrBrowser(Context mContext) {
        Intent localIntent = new Intent();
        try {
            localIntent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            localIntent.setData(uri);
            localIntent.setPackage("com.android.vending");//gp商店
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(localIntent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * Any app that handles ACTION_VIEW for the URL may answer; an exception from startActivity
     * reaches the caller.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isLockScreen(Context mContext) {
        KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        boolean flag = false;
        try {
            // A null KeyguardManager or a failing query lands in the catch, so the method returns
            // false.
            flag = keyguardManager.inKeyguardRestrictedInputMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Sends the settings intent through a PendingIntent built on the application context, with
     * request code 0 and FLAG_UPDATE_CURRENT. If that PendingIntent has been cancelled, it falls
     * back to a direct start through goToSetting.
     */
    public static void pendingToSetting(final Context mContext) {
        Intent mIntent = new Intent(Settings.ACTION_SETTINGS);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext.getApplicationContext(), 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            goToSetting(mContext.getApplicationContext());
        }
    }

    /**
     * 打开系统设置界面
     */
    public static void goToSetting(final Context mContext) {
        // Any failure to start settings is swallowed, so callers get no signal.
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * @return true 当前应用处于前台，且未锁屏、屏幕亮着
     */
    public static boolean isAppRunningInForeground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // 判断是否处于锁屏状态
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (am == null || km == null)
                return false;
            List<ActivityManager.RunningAppProcessInfo> info = am.getRunningAppProcesses();
            if (info == null) {
                return false;
            }
            // Only the entry whose pid matches this process counts; if none matches, the loop ends
            // and the method returns false.
            for (ActivityManager.RunningAppProcessInfo appProcess : info) {
                if (Process.myPid() == appProcess.pid) {
                    // 该应用程序是否在前台
                    if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return false;
                    }
                    // 当前处于锁屏状态
                    if (km.inKeyguardRestrictedInputMode()) {
                        return false;
                    }
                    // Uses isScreenOn on every API level, unlike isDeviceActive, which switches to
                    // isInteractive.
                    final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    if (pm != null) {
                        return pm.isScreenOn();
                    }
                    return false;
                }
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    /**
     * True only when the keyguard isn't restricting input and the screen is on; a missing system
     * service counts as inactive.
     */
    public static boolean isDeviceActive(Context context) {
        final KeyguardManager kgm = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (kgm == null)
            return false;

        if (kgm.inKeyguardRestrictedInputMode())
            // 在输入密码的界面
            return false;

        // 锁屏或者是否熄灭屏幕
        final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            if (Build.VERSION.SDK_INT >= 20) {
                // SDK 20 起 isScreenOn 废弃，改用 isInteractive
                return pm.isInteractive();
            } else {
                return pm.isScreenOn();
            }
        }
        return false;
    }

    /**
     * 返回到桌面
     *
     * @param context
     * @return 是否成功返回到桌面
     */
    public static boolean goToLauncher(final Context context) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // Takes the first home activity, but a later entry flagged isDefault replaces it and ends
        // the search. For example, [A, B(default), C] picks B, while [A(default), B] keeps A,
        // because the first entry is taken before isDefault is checked.
        if (apps != null && apps.size() > 0) {
            ResolveInfo ri = null;
            for (ResolveInfo r : apps) {
                if (ri == null) {
                    ri = r;
                    continue;
                }
                if (r.isDefault) {
                    ri = r;
                    break;
                }
            }
            if (ri != null) {
                Intent toLauncher = new Intent();
                toLauncher.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
                toLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(toLauncher);
                    return true;
                } catch (Throwable e) {
                    // If the explicit component won't start, it retries with the generic home
                    // intent and lets the system resolve it; false means both attempts failed.
                    try {
                        context.startActivity(homeIntent);
                        return true;
                    } catch (Throwable e1) {
                    }
                }
            }
        }
        return false;
    }

    public static boolean isActivityTop(Context context, String activityName) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the most recent task is requested, and its top activity's class name is
            // compared with activityName; any exception, including a null service, yields false.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
            String currentActivityName = "";
            if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
                currentActivityName = runningTaskInfos.get(0).topActivity.getClassName();
            }
            return activityName.equals(currentActivityName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
