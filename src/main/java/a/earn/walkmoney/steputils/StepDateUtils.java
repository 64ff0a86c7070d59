/*
 * Date helpers that share one SimpleDateFormat per thread and set the requested pattern before
 * each format or parse. getCurrentDate formats the current time. The private helpers parse a
 * string to millis and format it again, and return the input unchanged when parsing fails.
 */
package a.earn.walkmoney.steputils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class StepDateUtils {

    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily gets its own instance through
     * this ThreadLocal.
     */
    private static ThreadLocal<SimpleDateFormat> SIMPLE_DATE_FORMAT = new ThreadLocal<SimpleDateFormat>();

    private static SimpleDateFormat getDateFormat() {
        SimpleDateFormat simpleDateFormat = SIMPLE_DATE_FORMAT.get();
        if (null == simpleDateFormat) {
            simpleDateFormat = new SimpleDateFormat();
            SIMPLE_DATE_FORMAT.set(simpleDateFormat);
        }
        return simpleDateFormat;
    }

    /**
     * 获取当前日期字符串
     */
    public static String getCurrentDate(String strPattern) {
        SimpleDateFormat simpleDateFormat = getDateFormat();
        // applyPattern changes the shared per-thread instance, so the pattern must be set right
        // before use. The getDateFormat call below returns the same object.
        simpleDateFormat.applyPattern(strPattern);
        Date currDate = new Date(System.currentTimeMillis());
        return getDateFormat().format(currDate);
    }

    private static long getDateMillis(String strDate, String strPattern) {
        // 0 is also the value returned when parse throws, so callers cannot tell failure apart
        // from the epoch.
        long tempMillis = 0;
        SimpleDateFormat simpleDateFormat = getDateFormat();
        simpleDateFormat.applyPattern(strPattern);
        try {
            Date tempDate = getDateFormat().parse(strDate);
            tempMillis = tempDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tempMillis;
    }

    private static String dateFormat(long millis, String outPattern) {
        SimpleDateFormat simpleDateFormat = getDateFormat();
        simpleDateFormat.applyPattern(outPattern);
        Date currDate = new Date(millis);
        return getDateFormat().format(currDate);
    }

    private static String dateFormat(String strDate, String inPattern, String outPattern) {
        final long millis = getDateMillis(strDate, inPattern);
        // A date that really parses to epoch 0 is treated as a failure and returned as given. For
        // example, "1970-01-01" with "yyyy-MM-dd" parses to 0 in a UTC time zone.
        if (0L == millis) {
            return strDate;
        }
        return dateFormat(millis, outPattern);
    }
}
