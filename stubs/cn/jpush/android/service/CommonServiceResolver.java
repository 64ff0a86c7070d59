package cn.jpush.android.service;

/**
 * Stand-in for the push SDK's string settings: the SDK's server-pushed settings don't exist here,
 * so every key is unset (null).
 */
public class CommonServiceResolver {
    public static String resolve(String key) {
        return null;
    }
}
