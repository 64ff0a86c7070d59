package com.xiaomi.push;

/**
 * Stand-in for the Xiaomi push SDK's serialization protocol: the values a stat is written as.
 */
public interface Protocol {
    void writeInt(int value) throws StatsException;

    void writeLong(long value) throws StatsException;

    void writeString(String value) throws StatsException;
}
