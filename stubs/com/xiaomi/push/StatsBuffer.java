package com.xiaomi.push;

import java.util.LinkedList;

/**
 * Stand-in for the Xiaomi push SDK's stat buffer: the records waiting to be sent, newest last. A
 * record of type 0 carries a StatEvent as its payload; other types are counters with a value.
 */
public class StatsBuffer {
    private static final StatsBuffer INSTANCE = new StatsBuffer();
    private final LinkedList<Record> records = new LinkedList<>();

    public static StatsBuffer getInstance() {
        return INSTANCE;
    }

    public LinkedList<Record> getRecords() {
        return records;
    }

    public synchronized void add(StatEvent event) {
        Record record = new Record();
        record.payload = event;
        records.add(record);
    }

    public int size() {
        return records.size();
    }

    public static class Record {
        public int type;
        public Object payload;
        public long value;
    }
}
