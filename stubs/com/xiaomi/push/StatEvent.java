package com.xiaomi.push;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Xiaomi push SDK's stat event, written field by field to a Protocol.
 */
public class StatEvent {
    public int type;
    public int count;
    private int errorCode;
    private int networkType;
    private int timestamp;
    private final List<Long> values = new ArrayList<>();

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void addValue(long value) {
        values.add(value);
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void serialize(Protocol protocol) throws StatsException {
        protocol.writeInt(type);
        protocol.writeInt(count);
        protocol.writeInt(errorCode);
        protocol.writeInt(networkType);
        protocol.writeInt(timestamp);
        protocol.writeInt(values.size());
        for (long value : values) {
            protocol.writeLong(value);
        }
    }
}
