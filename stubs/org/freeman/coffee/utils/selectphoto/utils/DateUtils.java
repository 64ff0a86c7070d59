package org.freeman.coffee.utils.selectphoto.utils;

import java.util.Calendar;

/**
 * Stand-in for a date helper of the app maker's utility library (org.freeman.coffee): tells
 * whether two times in milliseconds fall on the same local calendar day.
 */
public final class DateUtils {
    private DateUtils() {
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(time1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(time2);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
