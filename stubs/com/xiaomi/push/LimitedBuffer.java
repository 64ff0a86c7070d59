package com.xiaomi.push;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the Xiaomi push SDK's packet buffer: a byte buffer sized for the packet limit; the
 * caller compares its length with the limit.
 */
public class LimitedBuffer extends ByteArrayOutputStream {
    public LimitedBuffer(int limit) {
        super(limit);
    }

    public int length() {
        return size();
    }
}
