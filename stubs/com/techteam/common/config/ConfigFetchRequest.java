package com.techteam.common.config;

import app.config.schedule.ConfigAction;

/**
 * Stand-in for the maker's config fetch request: a name, the module ids and the callback, as the
 * in-tree scheduler part's ConfigAction holds them.
 */
public class ConfigFetchRequest extends ConfigAction {

    public ConfigFetchRequest(String action, int[] ids, ConfigFetchCallback callback) {
        super(action, ids, callback);
    }
}
