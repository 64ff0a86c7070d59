package cn.zenvenix.event;

import android.content.Context;

/**
 * Stand-in for the push SDK core's event dispatch (a host, not rebuilt): no core handles events
 * here, so every event answers null.
 */
public class EventDispatcher {
    public static Object dispatch(Context context, String action, Object object) {
        return null;
    }
}
