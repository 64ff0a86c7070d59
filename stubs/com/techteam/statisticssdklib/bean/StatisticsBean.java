package com.techteam.statisticssdklib.bean;

/**
 * Stand-in for the maker's statistics SDK: an event built under this name (see event.StatisticEvent).
 */
public class StatisticsBean extends com.techteam.statisticssdklib.event.StatisticEvent {

    public StatisticsBean(String name) {
        super(name);
    }
}
