package org.freeman.coffee.utils.selectphoto.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for a date helper of the app maker's utility library (org.freeman.coffee): formats a
 * time in milliseconds with a SimpleDateFormat pattern.
 */
public final class DateUtils {
    private DateUtils() {
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
