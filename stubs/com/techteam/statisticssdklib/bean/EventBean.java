package com.techteam.statisticssdklib.bean;

/**
 * Stand-in for the maker's statistics SDK: an event built under this name (see event.StatisticEvent).
 */
public class EventBean extends com.techteam.statisticssdklib.event.StatisticEvent {

    public EventBean(String name) {
        super(name);
    }
}
