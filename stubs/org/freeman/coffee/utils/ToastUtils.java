package org.freeman.coffee.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for the toast helper of the app maker's utility library (org.freeman.coffee): shows a
 * short Toast on the main thread. A null context falls back to the application context.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, final String text) {
        final Context ctx = context != null ? context : SPUtils.context();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
        } else {
            TaskUtils.post(() -> Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
