package com.xiaomi.push.service;

import com.xiaomi.push.ChannelPackets;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Xiaomi push SDK's packet hub: keeps the listeners that the push channel (a host,
 * not rebuilt) would hand its packets to.
 */
public class PushEventHub {
    private static final PushEventHub INSTANCE = new PushEventHub();
    private final List<PacketListener> listeners = new ArrayList<>();

    public static PushEventHub getInstance() {
        return INSTANCE;
    }

    public synchronized void addPacketListener(PacketListener listener) {
        listeners.add(listener);
    }

    public abstract static class PacketListener {
        public abstract void onPacket(ChannelPackets.Packet packet);
    }
}
