package com.xiaomi.push;

/**
 * Stand-in for the Xiaomi push SDK's serialization error.
 */
public class StatsException extends Exception {
    public StatsException(Throwable cause) {
        super(cause);
    }
}
