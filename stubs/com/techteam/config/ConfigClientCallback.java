package com.techteam.config;

/**
 * Stand-in for the maker's config client callback: the service's answer, or why it failed.
 */
public interface ConfigClientCallback {

    void onSuccess(String response);

    void onFailure(Exception e);
}
