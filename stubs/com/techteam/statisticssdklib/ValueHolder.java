package com.techteam.statisticssdklib;

/**
 * Stand-in for the maker's statistics SDK: the result of an upload request, posted on EventBus
 * (0 sent, 1 nothing to send, -1 failed).
 */
public class ValueHolder {

    public int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
