package com.xiaomi.push;

/**
 * Stand-in for the Xiaomi push channel's packets: a packet may carry a stat event.
 */
public class ChannelPackets {
    public static class Packet {
        private final StatEvent statEvent;

        public Packet(StatEvent statEvent) {
            this.statEvent = statEvent;
        }

        public boolean hasStatEvent() {
            return statEvent != null;
        }

        public StatEvent getStatEvent() {
            return statEvent;
        }
    }
}
