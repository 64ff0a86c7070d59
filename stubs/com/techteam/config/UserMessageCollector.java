package com.techteam.config;

/**
 * Stand-in for the maker's collector of the user attributes that ConfigClient sends with each
 * request. The constructor's flag is taken as the app gives it; nothing here depends on it.
 */
public abstract class UserMessageCollector {

    public UserMessageCollector(boolean flag) {
    }

    public abstract String channel();

    public abstract Integer osInt();

    public abstract Integer versionCode();

    public abstract Long installTime();

    public abstract String country();
}
