package com.techteam.statisticssdklib.event;

/**
 * Stand-in for the maker's statistics SDK: an event built under this name (see event.StatisticEvent).
 */
public class StatisticEventBuilder extends com.techteam.statisticssdklib.event.StatisticEvent {

    public StatisticEventBuilder(String name) {
        super(name);
    }
}
