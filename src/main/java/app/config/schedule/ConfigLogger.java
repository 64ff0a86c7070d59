/*
 * Provides a replaceable process-wide logger. getInstance lazily creates a debug-level
 * ConsoleLogger unless setInstance installed another one first. ConsoleLogger writes each message
 * to android.util.Log under a tag prefixed with "ConfigSchedule_".
 */
package app.config.schedule;

import android.util.Log;

public abstract class ConfigLogger {

    public static ConfigLogger instance;
    public static final int MAX_TAG_LENGTH = 8;

    /**
     * The level argument is ignored here; subclasses keep their own.
     */
    public ConfigLogger(int level) {}

    public static synchronized ConfigLogger getInstance() {
        if (instance == null) {
            instance = new ConsoleLogger(Log.DEBUG);
        }
        return instance;
    }

    public static String buildTag(String tag) {
        // Keeps at most the first eight characters of the tag. For example,
        // "FETCHER_APP_REMOTE_CONFIG" becomes "ConfigSchedule_FETCHER_", which is exactly the
        // builder's 23-character capacity. A null tag throws.
        int tagLen = tag.length() >= MAX_TAG_LENGTH?MAX_TAG_LENGTH:tag.length();
        StringBuilder tagBuilder = new StringBuilder(23);
        tagBuilder.append("ConfigSchedule").append("_").append(tag.substring(0, tagLen));
        return tagBuilder.toString();
    }

    public static synchronized void setInstance(ConfigLogger config) {
        instance = config;
    }

    public abstract void debug(String tag, String msg, Throwable... tr);

    public abstract void info(String tag, String msg, Throwable... tr);

    public abstract void warn(String tag, String msg, Throwable... tr);

    public static class ConsoleLogger extends ConfigLogger {

        public int level;

        public ConsoleLogger(int level) {
            super(level);
            this.level = level;
        }

        @Override
        public void debug(String tag, String msg, Throwable... tr) {
            // A message is logged when the configured level is at or below the method's level, so
            // a logger set to Log.INFO drops debug but keeps info and warn. Only the first
            // throwable is attached.
            if (level <= Log.DEBUG) {
                if (tr != null && tr.length >= 1) {
                    Log.d(buildTag(tag), msg, tr[0]);
                } else {
                    Log.d(buildTag(tag), msg);
                }
            }
        }

        @Override
        public void info(String tag, String msg, Throwable... tr) {
            if (level <= Log.INFO) {
                if (tr != null && tr.length >= 1) {
                    Log.i(buildTag(tag), msg, tr[0]);
                } else {
                    Log.i(buildTag(tag), msg);
                }
            }
        }

        @Override
        public void warn(String tag, String msg, Throwable... tr) {
            if (level <= Log.WARN) {
                if (tr != null && tr.length >= 1) {
                    Log.w(buildTag(tag), msg, tr[0]);
                } else {
                    Log.w(buildTag(tag), msg);
                }
            }
        }
    }
}
