package com.techteam.statisticssdklib.event;

/**
 * Stand-in for the maker's statistics SDK: a user property and its value, kept and sent apart from
 * the action events.
 */
public class PropertyEvent extends StatisticEvent {

    public PropertyEvent(String property, String value) {
        super(property);
        setValue(value);
    }
}
