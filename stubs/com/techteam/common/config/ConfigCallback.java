package com.techteam.common.config;

/**
 * Stand-in for the maker's one-shot config callback; it has ConfigFetchCallback's shape.
 */
public interface ConfigCallback extends ConfigFetchCallback {
}
