/*
 * Works entirely by reflection: it reads the static INSTANCE field of the watchdog's class, then
 * calls the stop method declared one class up.
 */
package a.earn.walkmoney.compt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stops the runtime's FinalizerWatchdogDaemon, which kills the process with a TimeoutException
 * when one finalizer runs too long. Where the daemon is missing or can't be reached, nothing
 * changes.
 */
public class WatchDogKiller {

    public static void stopWatchDog() {
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object watchDog = field.get(null);
            // stop is looked up on the superclass because getDeclaredMethod sees only methods
            // declared directly on the class it is called on.
            Method stop = clazz.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            stop.invoke(watchDog);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
