/*
 * Turns exceptions from the push connection into an ErrorCode plus optional text, with one method
 * for each stage: generic, connection, channel and bind. Each method first swaps in a
 * RootCauseException's root cause when one is set. It then gets a number from
 * ErrorCodeUtil.getErrorCode and maps it to a code for its stage. Text, in the form
 * "SimpleClassName:message", is filled in only for each stage's catch-all codes. A null argument
 * throws NullPointerException before any work is done.
 */
package com.xiaomi.push;

import java.net.UnknownHostException;

final class ErrorMapper {
    /**
     * message stays null unless code is one of the catch-all codes.
     */
    static class ErrorInfo {
        ErrorCode code;
        String message;
    }

    /**
     * @throws NullPointerException - if the parameter exception of this method is null.
     */
    static ErrorInfo toGenericErrorInfo(Exception exception) {
        String message;
        String detail;
        int errorCode;
        requireNonNull(exception);
        Throwable error = exception;
        if (exception instanceof RootCauseException && ((RootCauseException) exception).getRootCause() != null) {
            error = ((RootCauseException) exception).getRootCause();
        }

        ErrorInfo errorInfo = new ErrorInfo();
        // The cause's message replaces the error's own whenever a cause exists, even if that
        // message is null.
        message = error.getMessage();
        if (error.getCause() != null) {
            message = error.getCause().getMessage();
        }

        detail = error.getClass().getSimpleName() + ":" + message;
        errorCode = ErrorCodeUtil.getErrorCode(error);
        if (errorCode != 0) {
            // The number is added as an offset to GSLB_REQUEST_SUCCESS's code. If fromCode finds
            // nothing, or the number is 0, the check below falls back to GSLB_TCP_ERR_OTHER.
            errorInfo.code = ErrorCode.fromCode(ErrorCode.GSLB_REQUEST_SUCCESS.getCode() + errorCode);

        }

        if (errorInfo.code == null) {
            errorInfo.code = ErrorCode.GSLB_TCP_ERR_OTHER;
        }

        if (errorInfo.code == ErrorCode.GSLB_TCP_ERR_OTHER) {
            errorInfo.message = detail;
        }

        return errorInfo;
    }

    /**
     * @throws NullPointerException - if the parameter exception of this method is null.
     */
    static ErrorInfo toConnectionErrorInfo(Exception exception) {
        String message;
        requireNonNull(exception);
        Throwable error = exception;
        if (exception instanceof RootCauseException && ((RootCauseException) exception).getRootCause() != null) {
            error = ((RootCauseException) exception).getRootCause();
        }
        ErrorInfo errorInfo = new ErrorInfo();
        message = error.getMessage();
        if (error.getCause() != null) {
            message = error.getCause().getMessage();
        }
        int errorCode = ErrorCodeUtil.getErrorCode(error);
        String detail = error.getClass().getSimpleName() + ":" + message;
        if (errorCode != 0) {
            // The same offset scheme is used, based on CONN_SUCCESS. A CONN_BOSH_ERR result
            // becomes CONN_BOSH_UNKNOWNHOST when the cause is an UnknownHostException. A zero
            // number maps straight to CONN_XMPP_ERR.
            errorInfo.code = ErrorCode.fromCode(ErrorCode.CONN_SUCCESS.getCode() + errorCode);
            if (errorInfo.code == ErrorCode.CONN_BOSH_ERR) {
                Throwable cause = error.getCause();
                if (cause != null && cause instanceof UnknownHostException) {
                    errorInfo.code = ErrorCode.CONN_BOSH_UNKNOWNHOST;
                }
            }
        } else {
            errorInfo.code = ErrorCode.CONN_XMPP_ERR;
        }

        // Only these three broad codes carry the class and message text.
        if (errorInfo.code == ErrorCode.CONN_TCP_ERR_OTHER || errorInfo.code == ErrorCode.CONN_XMPP_ERR || errorInfo.code == ErrorCode.CONN_BOSH_ERR) {
            errorInfo.message = detail;
        }

        return errorInfo;
    }

    /**
     * @throws NullPointerException - if the parameter exception of this method is null.
     */
    static ErrorInfo toChannelErrorInfo(Exception exception) {
        requireNonNull(exception);

        Throwable error = exception;
        if (exception instanceof RootCauseException && ((RootCauseException) exception).getRootCause() != null) {
            error = ((RootCauseException) exception).getRootCause();
        }
        ErrorInfo errorInfo = new ErrorInfo();
        // Unlike the other three methods, this one keeps the error's own message and does not use
        // its cause's.
        String message = error.getMessage();
        final int errorCode = ErrorCodeUtil.getErrorCode(error);

        String detail = error.getClass().getSimpleName() + ":" + message;
        // Raw numbers map directly to channel codes. Any number not listed, including 0, falls to
        // CHANNEL_XMPPEXCEPTION.
        switch (errorCode) {
            case 109:
                errorInfo.code = ErrorCode.CHANNEL_TCP_CONNRESET;
                break;
            case 110:
                errorInfo.code = ErrorCode.CHANNEL_TCP_BROKEN_PIPE;
                break;
            case 105:
                errorInfo.code = ErrorCode.CHANNEL_TCP_READTIMEOUT;
                break;
            case 199:
                errorInfo.code = ErrorCode.CHANNEL_TCP_ERR;
                break;
            case 499:
                errorInfo.code = ErrorCode.CHANNEL_BOSH_EXCEPTION;
                // A BOSH error is narrowed by its message prefix; for example "Terminal binding
                // condition encountered: item-not-found ..." gives CHANNEL_BOSH_ITEMNOTFIND.
                if (message.startsWith("Terminal binding condition encountered: item-not-found")) {
                    errorInfo.code = ErrorCode.CHANNEL_BOSH_ITEMNOTFIND;
                }

                break;
            default:
                errorInfo.code = ErrorCode.CHANNEL_XMPPEXCEPTION;
        }

        if (errorInfo.code == ErrorCode.CHANNEL_TCP_ERR || errorInfo.code == ErrorCode.CHANNEL_XMPPEXCEPTION || errorInfo.code == ErrorCode.CHANNEL_BOSH_EXCEPTION) {
            errorInfo.message = detail;
        }

        return errorInfo;
    }

    /**
     * @throws NullPointerException - if the parameter exception of this method is null.
     */
    static ErrorInfo toBindErrorInfo(Exception exception) {
        requireNonNull(exception);

        Throwable error = exception;
        if (exception instanceof RootCauseException && ((RootCauseException) exception).getRootCause() != null) {
            error = ((RootCauseException) exception).getRootCause();
        }
        ErrorInfo errorInfo = new ErrorInfo();
        String message = error.getMessage();
        if (error.getCause() != null) {
            message = error.getCause().getMessage();
        }
        final int errorCode = ErrorCodeUtil.getErrorCode(error);

        String detail = error.getClass().getSimpleName() + ":" + message;
        // Uses the same raw numbers as toChannelErrorInfo, mapped to the bind codes; unlisted
        // numbers give BIND_XMPP_ERR.
        switch (errorCode) {
            case 109:
                errorInfo.code = ErrorCode.BIND_TCP_CONNRESET;
                break;
            case 110:
                errorInfo.code = ErrorCode.BIND_TCP_BROKEN_PIPE;
                break;
            case 105:
                errorInfo.code = ErrorCode.BIND_TCP_READ_TIMEOUT;
                break;
            case 199:
                errorInfo.code = ErrorCode.BIND_TCP_ERR;
                break;
            case 499:
                errorInfo.code = ErrorCode.BIND_BOSH_ERR;
                // Uses the same prefix check as the channel stage. Here the message may come from
                // the cause.
                if (message.startsWith("Terminal binding condition encountered: item-not-found")) {
                    errorInfo.code = ErrorCode.BIND_BOSH_ITEM_NOT_FOUND;
                }
                break;
            default:
                errorInfo.code = ErrorCode.BIND_XMPP_ERR;
        }

        // Only the catch-all bind codes keep detail; the specific ones leave message null.
        if (errorInfo.code == ErrorCode.BIND_TCP_ERR || errorInfo.code == ErrorCode.BIND_XMPP_ERR || errorInfo.code == ErrorCode.BIND_BOSH_ERR) {
            errorInfo.message = detail;
        }

        return errorInfo;
    }

    /**
     * Throws explicitly at entry so each mapper fails before reading any field of a null
     * exception.
     */
    private static void requireNonNull(Exception exception) {
        if (exception == null) {
            throw new NullPointerException();
        }
    }
}
