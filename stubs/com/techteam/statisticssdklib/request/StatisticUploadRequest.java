package com.techteam.statisticssdklib.request;

/**
 * Stand-in for the maker's statistics SDK: a request to send the kept events now, under the app
 * name (the channel). The meaning of the other two values is not known from the callers; they are
 * not used.
 */
public class StatisticUploadRequest {

    public final String appName;

    public StatisticUploadRequest(String appName, String extra, boolean flag) {
        this.appName = appName;
    }
}
