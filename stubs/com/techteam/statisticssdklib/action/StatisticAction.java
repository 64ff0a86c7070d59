package com.techteam.statisticssdklib.action;

/**
 * Stand-in for the maker's statistics SDK: an action event (see event.StatisticEvent).
 */
public class StatisticAction extends com.techteam.statisticssdklib.event.StatisticEvent {

    public StatisticAction(String name) {
        super(name);
    }
}
