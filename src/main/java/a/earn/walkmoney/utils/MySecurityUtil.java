/*
 * Reads facts about the installed package through PackageManager. The target SDK version is cached
 * in a static field after its first successful lookup, while the version name and code are looked
 * up again on every call. getProductID returns a fixed string.
 */
package a.earn.walkmoney.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class MySecurityUtil {
  public static int getTargetSdkVersion(Context ctx) {
    // The initial value of -1 means not loaded yet; any positive cached value skips the lookup.
    if (sTargetSdkVersion > 0) {
      return sTargetSdkVersion;
    }
    int v = -1;
    try {
      ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 0);
      v = info.targetSdkVersion;
    } catch (Throwable e) {
      e.printStackTrace();
    }
    // Only a positive result is cached, so a failed lookup returns -1 and is retried on the next
    // call.
    if (v > 0) {
      sTargetSdkVersion = v;
    }
    return sTargetSdkVersion;
  }

  public static String getVersionName(Context context) {
    PackageManager pm = context.getPackageManager();
    String version = "";
    try {
      PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
      // If the lookup fails, the empty string set above is returned.
      version = packageInfo.versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return version;
  }

  public static int getVersionCode(Context context) {
    PackageManager pm = context.getPackageManager();
    int version = 0;
    try {
      PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
      // If the lookup fails, 0 is returned.
      version = packageInfo.versionCode;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return version;
  }

  public static String getProductID() {
    return "1094";
  }

  private static int sTargetSdkVersion = -1;

}
