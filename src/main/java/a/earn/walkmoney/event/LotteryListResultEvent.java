/*
 * Holds one mutable type string, and TYPE_SUC and TYPE_FAIL are the two values defined beside it,
 * but the constructor and setter accept any string, including null. The constants are assigned in
 * the static block and can also be read through the getters on the single shared Companion
 * instance.
 */
package a.earn.walkmoney.event;

public final class LotteryListResultEvent {
    public static final Companion Companion = new Companion();
    /**
     * These are static but not final; they are set in the static block.
     */
    public static String TYPE_SUC;
    public static String TYPE_FAIL;
    private String type;

    public LotteryListResultEvent(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String str) {
        this.type = str;
    }

    static {
        TYPE_SUC = "TYPE_SUC";
        TYPE_FAIL = "TYPE_FAIL";
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getTYPE_SUC() {
            return LotteryListResultEvent.TYPE_SUC;
        }

        public final String getTYPE_FAIL() {
            return LotteryListResultEvent.TYPE_FAIL;
        }
    }
}
