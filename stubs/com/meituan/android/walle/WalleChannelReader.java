package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for the Walle channel reader (com.meituan.android.walle, not served by Maven Central):
 * this build writes no channel block into an APK, so the reader finds no channel and answers null.
 */
public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static ChannelInfo getChannelInfo(Context context) {
        // Always null here, while Walle reads the channel block from the installed APK.
        return null;
    }
}
