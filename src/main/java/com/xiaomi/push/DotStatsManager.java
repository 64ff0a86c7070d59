/*
 * Gathers channel statistics while a time-limited dot window is open and packs them into
 * size-capped StatPackets. initialize must run first. It creates the PushServiceHelper whose
 * context the network checks read, and it registers a DotStatsListener that feeds packet stat
 * events into the StatsBuffer. enableDot opens the window. Later, flushStats checks for expiry and
 * drains pending records, newest first, into one packet. The single instance comes from a holder
 * class, and most entry points lock on it.
 */
package com.xiaomi.push;

import com.xiaomi.common.utils.logger.Logger;
import com.xiaomi.push.service.PushEventHub;
import com.xiaomi.push.service.XMPushService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

public class DotStatsManager {
    /**
     * Stays true until checkDotExpired sees that more than dotDurationMs has passed since
     * dotStartTime.
     */
    private boolean dotEnabled = false;

    private long dotStartTime;

    private int dotDurationMs;

    private String sessionId;

    private StatsBuffer statsBuffer = StatsBuffer.getInstance();

    private PushServiceHelper pushServiceHelper;

    /**
     * A type 0 record carries a ready StatEvent, which is returned as is, or null if the payload
     * is anything else. Any other type is a counter and becomes a new CHANNEL_STATS_COUNTER event
     * whose two values are the record's type and value.
     */
    private StatEvent toStatEvent(StatsBuffer.Record record) {
        StatEvent statEvent = null;
        if (record.type == 0) {
            if (record.payload instanceof StatEvent) {
                statEvent = (StatEvent)record.payload;
            }
        } else {
            statEvent = createStatEvent();
            statEvent.setErrorCode(ErrorCode.CHANNEL_STATS_COUNTER.getCode());
            statEvent.addValue(record.type);
            statEvent.addValue(record.value);
        }

        return statEvent;
    }

    public static DotStatsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The header (session id, plus device info when not on Wi-Fi) is serialized first, so its
     * bytes count against packetSizeLimit. Records are then taken from the tail, and each one is
     * serialized before its length is checked.
     */
    private StatPacket collectStats(int packetSizeLimit) {
        List<StatEvent> eventList = new ArrayList<>();
        StatPacket statPacket = new StatPacket(sessionId, eventList);

        if (!NetworkUtils.isWifi(pushServiceHelper.context)) {
            statPacket.setDeviceInfo(DeviceInfo.getDeviceInfo(pushServiceHelper.context));
        }

        LimitedBuffer byteArrayOutputStream = new LimitedBuffer(packetSizeLimit);
        Protocol protocol = new StreamProtocol.Factory().getProtocol(byteArrayOutputStream);

        try {
            statPacket.serialize(protocol);
        } catch (StatsException e) {
            // the buffered records are still collected
        }

        LinkedList<StatsBuffer.Record> records = statsBuffer.getRecords();
        StatEvent statEvent;
        try {
            // removeLast runs only after an event fits, so a break leaves the overflowing record
            // in the list. Null events are dropped. With a limit of 375, a 60-byte header and
            // 100-byte events, three fit (360 bytes) and the fourth stops the loop at 460.
            for (; records.size() > 0; records.removeLast()) {
               statEvent = toStatEvent(records.getLast());
                if (statEvent != null) {
                    statEvent.serialize(protocol);
                }

                if (byteArrayOutputStream.length() > packetSizeLimit) {
                    break;
                } else if (statEvent != null) {
                    eventList.add(statEvent);
                }
            }
        } catch (NoSuchElementException e) {
            // Either failure returns the events gathered up to that point.
            return statPacket;
        } catch (StatsException e) {
            return statPacket;
        }

        return statPacket;
    }

    /**
     * Returns null until initialize has run; taking the instance's lock matches the synchronized
     * initialize that assigns the helper.
     */
    public static PushServiceHelper getServiceHelper() {
        synchronized (InstanceHolder.INSTANCE) {
            return InstanceHolder.INSTANCE.pushServiceHelper;
        }
    }

    /**
     * Expiry is checked lazily, only through hasPendingStats, so isDotEnabled can still return
     * true after the window has run out.
     */
    private void checkDotExpired() {
        if (dotEnabled) {
            if (System.currentTimeMillis() - dotStartTime > dotDurationMs) {
                dotEnabled = false;
                dotStartTime = 0L;
            }
        }
    }

    /**
     * Non-positive durations are ignored, and the long multiply avoids int overflow. The cap is
     * seven days, 604,800,000 ms, which fits the int field; 10 days (864,000 s) becomes
     * 604,800,000. Repeating the same duration while enabled keeps the old start time; a new
     * duration restarts the window.
     */
    public void enableDot(int durationSeconds) {
        if (durationSeconds > 0) {
            long durationMilliseconds = durationSeconds * 1000L;
            int limit = 7 * 24 * 3600 * 1000;
            if (durationMilliseconds > limit) {
                durationMilliseconds = limit;
            }

            if (dotDurationMs != durationMilliseconds || !dotEnabled) {
                dotEnabled = true;
                dotStartTime = System.currentTimeMillis();
                dotDurationMs = (int) durationMilliseconds;
                Logger.log("enable dot duration = " + durationMilliseconds
                        + " start = " + dotStartTime);
            }
        }
    }

    synchronized void addStatEvent(StatEvent statEvent) {
        statsBuffer.add(statEvent);
    }

    /**
     * Must run before flushStats or createStatEvent, because both read pushServiceHelper.context.
     */
    public synchronized void initialize(XMPushService xMPushService) {
        pushServiceHelper = new PushServiceHelper(xMPushService);
        sessionId = "";
        PushEventHub.getInstance().addPacketListener(new DotStatsListener(this));
    }

    boolean hasPendingStats() {
        checkDotExpired();
        return dotEnabled && statsBuffer.size() > 0;
    }

    public boolean isDotEnabled() {
        return dotEnabled;
    }

    synchronized StatPacket flushStats() {
        if (hasPendingStats()) {
            // Wi-Fi allows 750 bytes per packet and other networks 375.
            int packetSizeLimit = NetworkUtils.isWifi(pushServiceHelper.context) ? 750 : 375;
            return collectStats(packetSizeLimit);
        }
        return null;
    }

    /**
     * Sets the fields every event shares: network type, type 0, count 1, and a timestamp in whole
     * epoch seconds cast to int.
     */
    synchronized StatEvent createStatEvent() {
        StatEvent statEvent = new StatEvent();
        statEvent.setNetworkType(NetworkUtils.getNetworkType(pushServiceHelper.context));
        statEvent.type = 0;
        statEvent.count = 1;
        statEvent.setTimestamp((int) (System.currentTimeMillis() / 1000L));
        return statEvent;
    }

    /**
     * The JVM builds INSTANCE on the first getInstance call, and class initialization makes that
     * thread-safe.
     */
    static class InstanceHolder {
        static final DotStatsManager INSTANCE = new DotStatsManager();
    }
}
