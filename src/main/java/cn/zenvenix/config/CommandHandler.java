/*
 * Declares two abstract command entry points: one returns a Bundle, the other takes an execute
 * type and varargs callbacks.
 */
package cn.zenvenix.config;

import android.content.Context;
import android.os.Bundle;

public abstract class CommandHandler {

    public abstract Bundle handleCommand(Context context, String command, String version, Bundle data);

    public abstract Object invokeCommand(Context context, String cmd, int executeType, String version, Bundle para, Object... callback);
}
