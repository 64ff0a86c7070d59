/*
 * Creates one Handler on the main looper and three Handlers on their own background threads when
 * the class is first loaded. The background threads are started here and never quit by this class.
 * Only the main handler has a getter; the others are reached through their public fields.
 */
package app.config.schedule;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class Threads {

    public final static Handler mainHandler;
    public final static Handler quickHandler;
    public final static Handler lastHandler;
    public final static Handler dbHandler;

    static {
        mainHandler = new Handler(Looper.getMainLooper());

        HandlerThread handlerThread = new HandlerThread("quick-handler");
        handlerThread.start();
        quickHandler = new Handler(handlerThread.getLooper());

        HandlerThread handlerThread2 = new HandlerThread("last-handler");
        handlerThread2.start();
        lastHandler = new Handler(handlerThread2.getLooper());

        HandlerThread handlerThread3 = new HandlerThread("db-handler");
        handlerThread3.start();
        dbHandler = new Handler(handlerThread3.getLooper());
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

}
