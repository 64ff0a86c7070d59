package com.xiaomi.push;

/**
 * Stand-in for the Xiaomi push SDK's exception that wraps the error that caused it.
 */
public class RootCauseException extends Exception {
    private final Throwable rootCause;

    public RootCauseException(String message, Throwable rootCause) {
        super(message);
        this.rootCause = rootCause;
    }

    public Throwable getRootCause() {
        return rootCause;
    }
}
