/*
 * Formats a millisecond duration as hours:minutes:seconds, padding each field to two digits.
 */
package a.earn.walkmoney.utils;

public final class TimeTools {
    public static final TimeTools INSTANCE = new TimeTools();

    private TimeTools() {
    }

    /**
     * For example, 3,725,000 ms gives hours 1, minutes 2 and seconds 5, so "01:02:05". Leftover
     * milliseconds are dropped, hours are not capped at 24, and zero or negative parts print "00".
     */
    public static String getGapTime(long time) {
        StringBuilder strBuilder = new StringBuilder();
        long hours = time / (3600 * 1000);
        if (hours > 0) {
            if (hours < 10) {
                strBuilder.append("0");
            }
            strBuilder.append(hours);
        } else {
            strBuilder.append("00");
        }
        strBuilder.append(":");
        long minutes = (time % (3600 * 1000)) / (60 * 1000);
        if (minutes > 0) {
            if (minutes < 10) {
                strBuilder.append("0");
            }
            strBuilder.append(minutes);
        } else {
            strBuilder.append("00");
        }
        strBuilder.append(":");
        long seconds = ((time % (3600 * 1000)) % (60 * 1000)) / 1000;
        if (seconds > 0) {
            if (seconds < 10) {
                strBuilder.append("0");
            }
            strBuilder.append(seconds);
        } else {
            strBuilder.append("00");
        }
        return strBuilder.toString();
    }
}
