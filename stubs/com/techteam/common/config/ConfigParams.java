package com.techteam.common.config;

/**
 * Stand-in for the maker's one-shot config request: a name, the module ids and the callback.
 */
public class ConfigParams extends ConfigFetchRequest {

    public ConfigParams(String action, int[] ids, ConfigCallback callback) {
        super(action, ids, callback);
    }
}
