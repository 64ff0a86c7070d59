package cn.jpush.android.config;

/**
 * Stand-in for the push SDK's int settings: the SDK's server-pushed settings don't exist here, so
 * every key answers its default.
 */
public class ConfigReader {
    public static int getInt(String key, int defaultValue) {
        return defaultValue;
    }
}
