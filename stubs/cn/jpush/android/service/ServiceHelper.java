package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Stand-in for the push SDK's service lookup: the class name of the app's common service, the one
 * declared with the action {@link JCommonService#ACTION}, or null when none is declared.
 */
public class ServiceHelper {
    public static String getCommonServiceClass(Context context) {
        Intent intent = new Intent(JCommonService.ACTION).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        return services == null || services.isEmpty() ? null : services.get(0).serviceInfo.name;
    }
}
