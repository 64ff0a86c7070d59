package com.xiaomi.push;

import com.xiaomi.push.service.XMPushService;

/**
 * Stand-in for the Xiaomi push SDK's service helper: holds the push service as the Context that
 * DotStatsManager reads.
 */
public class PushServiceHelper {
    public final android.content.Context context;

    public PushServiceHelper(XMPushService service) {
        this.context = service;
    }
}
