package com.xiaomi.push;

import java.util.List;

/**
 * Stand-in for the Xiaomi push SDK's stats packet: a session id, the device info and the events.
 * serialize writes the packet's own fields; DotStatsManager writes the events after them.
 */
public class StatPacket {
    private final String sessionId;
    private final List<StatEvent> events;
    private String deviceInfo = "";

    public StatPacket(String sessionId, List<StatEvent> events) {
        this.sessionId = sessionId;
        this.events = events;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void serialize(Protocol protocol) throws StatsException {
        protocol.writeString(sessionId);
        protocol.writeString(deviceInfo);
    }
}
