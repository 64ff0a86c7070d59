package com.techteam.common.config;

import android.app.Activity;
import android.content.Context;

import app.config.schedule.Threads;

/**
 * Stand-in for the maker's callback wrapper: hands the result of a one-shot config load to the
 * params' callback on the main thread, unless the calling activity is finishing by then.
 */
public class ConfigCallbackWrapper implements ConfigCallback {

    private final Context context;
    private final ConfigCallback callback;

    public ConfigCallbackWrapper(Context context, ConfigParams params) {
        this.context = context;
        this.callback = (ConfigCallback) params.getCallback();
    }

    private void post(Runnable runnable) {
        Threads.getMainHandler().post(() -> {
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                runnable.run();
            }
        });
    }

    @Override
    public void onSuccess(int type, String data) {
        post(() -> callback.onSuccess(type, data));
    }

    @Override
    public void onNetworkChange() {
        post(callback::onNetworkChange);
    }

    /**
     * The callback runs later on the main thread, so no retry count comes back: -1.
     */
    @Override
    public int onFailed(int type, Exception e) {
        post(() -> callback.onFailed(type, e));
        return -1;
    }
}
