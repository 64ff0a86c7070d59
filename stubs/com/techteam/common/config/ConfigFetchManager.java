package com.techteam.common.config;

import android.content.Context;

/**
 * Stand-in for the maker's config fetch manager: the in-tree scheduler part's ConfigFetchManager,
 * which fetches the request's ids through ConfigClient and retries after failures (alarm back-off)
 * and when the network comes back.
 */
public class ConfigFetchManager extends app.config.schedule.ConfigFetchManager {

    public ConfigFetchManager(Context context, ConfigFetchRequest request) {
        super(context, request);
    }
}
