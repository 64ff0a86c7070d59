/*
 * Passes the stat event carried on an incoming packet into the shared DotStatsManager buffer;
 * DotStatsManager.initialize registers it with PushEventHub.
 */
package com.xiaomi.push;

import com.xiaomi.push.service.PushEventHub;

class DotStatsListener extends PushEventHub.PacketListener {
    final DotStatsManager owner;

    DotStatsListener(DotStatsManager manager) {
        owner = manager;
    }

    @Override
    public void onPacket(ChannelPackets.Packet packet) {
        if (packet.hasStatEvent()) {
            DotStatsManager.getInstance().addStatEvent(packet.getStatEvent());
        }

    }
}
