package com.meituan.android.walle;

import java.util.Map;

/**
 * Stand-in for the Walle channel reader (com.meituan.android.walle, not served by Maven Central):
 * the channel data written into an APK, as read by {@link WalleChannelReader}.
 */
public final class ChannelInfo {
    /**
     * Unlike Walle's ChannelInfo, this holds no channel name, only the extra entries.
     */
    private final Map<String, String> extraInfo;

    ChannelInfo(Map<String, String> extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** The entries of the channel block other than the channel name. */
    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
