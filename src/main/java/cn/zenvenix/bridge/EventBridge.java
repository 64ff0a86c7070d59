/*
 * Logs each event action, then forwards the context, action and payload to the dispatcher and
 * returns its result.
 */
package cn.zenvenix.bridge;

import android.content.Context;

import cn.zenvenix.logging.CommonLogger;
import cn.zenvenix.event.EventDispatcher;

public class EventBridge {

    public static Object dispatchEvent(Context context, String action, Object object) {
        CommonLogger.d("JCommonInterface", "onEvent action:" + action);
        return EventDispatcher.dispatch(context, action, object);
    }
}
