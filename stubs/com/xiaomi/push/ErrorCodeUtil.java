package com.xiaomi.push;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Stand-in for the Xiaomi push SDK's error numbering: 105 read timeout, 109 connection reset,
 * 110 broken pipe, 199 other I/O error, 0 anything else.
 */
public class ErrorCodeUtil {
    public static int getErrorCode(Throwable error) {
        if (error instanceof SocketTimeoutException) {
            return 105;
        }
        String message = String.valueOf(error.getMessage());
        if (error instanceof SocketException && message.contains("reset")) {
            return 109;
        }
        if (error instanceof SocketException && message.contains("Broken pipe")) {
            return 110;
        }
        return error instanceof IOException ? 199 : 0;
    }
}
