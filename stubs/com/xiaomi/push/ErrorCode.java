package com.xiaomi.push;

/**
 * Stand-in for the Xiaomi push SDK's error codes. Each stage counts from its *_SUCCESS (or first)
 * code plus the ErrorCodeUtil number: GSLB 10000, connection 20000, channel 30000, bind 40000.
 */
public enum ErrorCode {
    GSLB_REQUEST_SUCCESS(10000),
    GSLB_TCP_ERR_OTHER(10199),
    CONN_SUCCESS(20000),
    CONN_TCP_ERR_OTHER(20199),
    CONN_XMPP_ERR(20399),
    CONN_BOSH_ERR(20499),
    CONN_BOSH_UNKNOWNHOST(20500),
    CHANNEL_STATS_COUNTER(30000),
    CHANNEL_TCP_READTIMEOUT(30105),
    CHANNEL_TCP_CONNRESET(30109),
    CHANNEL_TCP_BROKEN_PIPE(30110),
    CHANNEL_TCP_ERR(30199),
    CHANNEL_XMPPEXCEPTION(30399),
    CHANNEL_BOSH_EXCEPTION(30499),
    CHANNEL_BOSH_ITEMNOTFIND(30500),
    BIND_TCP_READ_TIMEOUT(40105),
    BIND_TCP_CONNRESET(40109),
    BIND_TCP_BROKEN_PIPE(40110),
    BIND_TCP_ERR(40199),
    BIND_XMPP_ERR(40399),
    BIND_BOSH_ERR(40499),
    BIND_BOSH_ITEM_NOT_FOUND(40500);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ErrorCode fromCode(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return null;
    }
}
