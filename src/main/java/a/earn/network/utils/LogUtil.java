package a.earn.network.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Debug log of the app's network module, through java.util.logging (which Android passes on to
 * logcat), so it also works off the device.
 */
public class LogUtil {

    private static final Logger LOGGER = Logger.getLogger("a.earn.network");

    public static void d(String tag, String msg) {
        LOGGER.log(Level.FINE, tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        LOGGER.log(Level.SEVERE, tag + ": " + msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        LOGGER.log(Level.SEVERE, tag + ": " + msg, t);
    }
}
