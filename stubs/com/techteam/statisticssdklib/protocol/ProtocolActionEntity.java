package com.techteam.statisticssdklib.protocol;

/**
 * Stand-in for the maker's statistics SDK: an event built under this name (see event.StatisticEvent).
 */
public class ProtocolActionEntity extends com.techteam.statisticssdklib.event.StatisticEvent {

    public ProtocolActionEntity(String name) {
        super(name);
    }
}
