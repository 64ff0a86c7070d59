package com.techteam.statisticssdklib.bean;

/**
 * Stand-in for the maker's statistics SDK: an event built under this name (see event.StatisticEvent).
 */
public class StatisticBean extends com.techteam.statisticssdklib.event.StatisticEvent {

    public StatisticBean(String name) {
        super(name);
    }
}
