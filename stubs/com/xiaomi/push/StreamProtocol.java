/*
 * Writes values via DataOutputStream, wrapping each IOException in StatsException; a null string
 * is written empty.
 */
package com.xiaomi.push;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the Xiaomi push SDK's stream protocol: writes the values in binary to a stream.
 */
public class StreamProtocol implements Protocol {
    private final DataOutputStream out;

    public StreamProtocol(OutputStream out) {
        this.out = new DataOutputStream(out);
    }

    @Override
    public void writeInt(int value) throws StatsException {
        try {
            out.writeInt(value);
        } catch (IOException e) {
            throw new StatsException(e);
        }
    }

    @Override
    public void writeLong(long value) throws StatsException {
        try {
            out.writeLong(value);
        } catch (IOException e) {
            throw new StatsException(e);
        }
    }

    @Override
    public void writeString(String value) throws StatsException {
        try {
            out.writeUTF(value == null ? "" : value);
        } catch (IOException e) {
            throw new StatsException(e);
        }
    }

    public static class Factory {
        public Protocol getProtocol(OutputStream out) {
            return new StreamProtocol(out);
        }
    }
}
