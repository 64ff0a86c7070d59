/*
 * Turns a download entry into an Intent aimed at a common service class whose name is looked up at
 * runtime, and starts that service with it. add2 checks its inputs, asks getIntent for an intent
 * carrying the "download_add" action, and starts the service only when an intent came back.
 * getIntent copies the entry's fields into the intent's extras and reports a status for the
 * message when it cannot build one. Errors inside add2 are caught and logged, so its caller does
 * not see them.
 */
package cn.jpush.android.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.entity.DownloadEntry;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.helper.StatusReporter;
import cn.jpush.android.service.ServiceHelper;
import cn.jpush.android.stats.EventReporter;

public class InAppDownloadHelper {

    /**
     * Created lazily by getInstance; once it is set, every later call returns it with the context
     * given on the first call.
     */
    private static InAppDownloadHelper instance;
    private Context context;

    public InAppDownloadHelper(Context context) {
        this.context = context;
    }

    /**
     * Checks twice, the second time under the class lock, so concurrent first calls create one
     * instance; the context argument is ignored after that.
     */
    public static InAppDownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (InAppDownloadHelper.class) {
                if (instance == null) instance = new InAppDownloadHelper(context);
            }
        }
        return instance;
    }

    /**
     * Returns null without reporting a status when entry is null or action is empty; an error
     * event is reported only if entry is present.
     */
    public Intent getIntent(DownloadEntry entry, String action) {
        Intent intent = null;
        if (entry == null || TextUtils.isEmpty(action)) {
            Logger.w("InAppDownloadManagerHelper", "getIntent unexpected error, entry: " + entry + ", action: " + action);
            if (entry != null) {
                EventReporter.reportError(context, "getIntent", entry.messageId);
            }
            return null;
        }
        try {
            String commonServiceClass = ServiceHelper.getCommonServiceClass(context);
            // Build an intent targeting the common service when it is declared
            if (!TextUtils.isEmpty(commonServiceClass)) {
                Logger.d("InAppDownloadManagerHelper",
                        "found commonServiceClass\uff08JCommonService), " + commonServiceClass + ", data: " + entry.toDataString());
                intent = new Intent();
                intent.setClass(context, Class.forName(commonServiceClass));
                intent.setAction("a3");
                Bundle bundle = new Bundle();
                // The service reads these keys; the caller's action goes under download_action,
                // and the entry's fields follow unchanged.
                bundle.putString("sdk_type", "JPUSH");

                bundle.putString("internal_action", "download_task");
                bundle.putString("download_action", action);
                bundle.putString("message_id", entry.messageId);
                bundle.putString("app_name", entry.appName);
                bundle.putString("app_icon", entry.appIcon);
                bundle.putString("app_pkg_name", entry.appPkgName);
                bundle.putString("download_url", entry.downloadUrl);
                bundle.putBoolean("swipe_cancel", entry.swipeCancel);
                bundle.putBoolean("use_range", entry.useRange);
                bundle.putInt("download_status", entry.downloadStatus);
                intent.putExtras(bundle);
            } else {
                Logger.w("InAppDownloadManagerHelper", "not found commonServiceClass, download task error");
            }
        } catch (Throwable e) {
            Logger.w("InAppDownloadManagerHelper", "get common service intent error, " + e.getMessage());
        }
        // The intent is still null when no common service class name was found or when the lookup
        // of that name threw, so status 1256 is reported for the message.
        if (intent == null) {
            StatusReporter.report(entry.messageId, 1256, context);
        }
        return intent;
    }

    public void add2(DownloadEntry entry) {
        Logger.v("InAppDownloadManagerHelper", "DownloadManager==>add()");
        try {
            // A null context cannot build an intent, so the request stops here.
            if (context == null || entry == null) {
                Logger.w("InAppDownloadManagerHelper", "[add] unexpected error, context: " + context + ", entry: " + entry);
                if (entry != null) {
                    EventReporter.reportError(context, "add", entry.messageId);
                }
                return;
            }

            Intent intent = getIntent(entry, "download_add");
            // getIntent has already logged and reported a null intent, so nothing more is done
            // here; an exception from startService is caught below.
            if (intent != null) context.startService(intent);
        } catch (Throwable e) {
            Logger.w("InAppDownloadManagerHelper", "[add] start service failed, " + e.getMessage());
        }
    }
}
