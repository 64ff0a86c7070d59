package com.techteam.statisticssdklib;

/**
 * Stand-in for the maker's statistics SDK facade: the install id and a line of debug information,
 * both from the StatisticsManager that StatisticsManager.init2 made.
 */
public class StatisticsSdk {

    private static final StatisticsSdk instance = new StatisticsSdk();

    public static StatisticsSdk getInstance() {
        return instance;
    }

    public String getInstallId() {
        return StatisticsManager.getInstance().installId;
    }

    public String getDebugInfo() {
        StatisticsManager manager = StatisticsManager.getInstance();
        return "install id " + manager.installId + ", package " + manager.packageName
                + ", server " + manager.url + ", debug " + manager.debug;
    }
}
