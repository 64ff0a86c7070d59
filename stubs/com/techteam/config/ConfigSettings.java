package com.techteam.config;

/**
 * Stand-in for the maker's config client settings: with debug on, ConfigClient logs its requests.
 */
public class ConfigSettings {

    public static boolean debug;
}
