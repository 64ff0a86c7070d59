package com.techteam.common.config.loader;

import com.techteam.common.config.ConfigCallbackWrapper;

import app.config.schedule.ConfigRequest;

/**
 * Stand-in for the maker's one-shot config loader: the in-tree scheduler part's ConfigRequest,
 * which fetches the ids once through ConfigClient and hands the answer (or the failure) on.
 */
public class ConfigLoader extends ConfigRequest {

    public ConfigLoader(int[] ids) {
        super(ids);
    }

    public void load(ConfigCallbackWrapper wrapper) {
        fetch(wrapper);
    }
}
