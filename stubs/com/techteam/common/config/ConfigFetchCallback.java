package com.techteam.common.config;

import app.config.schedule.FetchCallback;

/**
 * Stand-in for the maker's config fetch callback: the in-tree scheduler part's FetchCallback under
 * the names the app uses. onFailed returns a failure count for the retry back-off, or -1 for none.
 */
public interface ConfigFetchCallback extends FetchCallback {

    int onFailed(int retry, Exception e);

    void onNetworkChange();

    @Override
    default void onRetry() {
        onNetworkChange();
    }

    @Override
    default int onFailure(int statusCode, Exception error) {
        return onFailed(statusCode, error);
    }
}
