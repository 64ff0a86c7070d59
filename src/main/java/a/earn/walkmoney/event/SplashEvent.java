/*
 * Holds an int type, with SPLASH_EVENT_MIN and SPLASH_EVENT_MAX as the named values, but the
 * constructor accepts any int unchecked.
 */
package a.earn.walkmoney.event;

public class SplashEvent {

    public static final int SPLASH_EVENT_MIN = 0;

    public static final int SPLASH_EVENT_MAX = 1;

    public SplashEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The MIN default is always overwritten, because field initializers run before the constructor
     * body.
     */
    private int type = SPLASH_EVENT_MIN;
}
