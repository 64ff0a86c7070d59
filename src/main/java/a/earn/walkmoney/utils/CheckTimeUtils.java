/*
 * Date and duration helpers that work on millisecond timestamps in the device's default time zone.
 * checkLocalTime compares the device clock with a time kept by UserDataProvider. differentDays
 * counts calendar-day boundaries between two instants, and checkOneDayApart is built on it, while
 * isTheSameDay compares calendar fields directly. secondToTime splits a second count into units
 * and pads each with ss from CheckTimeUtilsKt.
 */
package a.earn.walkmoney.utils;

import a.earn.walkmoney.provider.UserDataProvider;

import java.util.Calendar;
import java.util.Date;

public final class CheckTimeUtils {
   public static final CheckTimeUtils INSTANCE = new CheckTimeUtils();

   private CheckTimeUtils() {
   }

   /**
    * True when the current clock and the stored system time differ by at most 72,000,000 ms (20
    * hours); Math.abs makes a clock running ahead or behind count the same.
    */
   public static boolean checkLocalTime() {
      long systemTime = UserDataProvider.INSTANCE.getSystemTime();
      return Math.abs(System.currentTimeMillis() - systemTime) <= 72000000L;
   }

   /**
    * True only when secondTime lies on the calendar day right after firstTime. For example, 23:59
    * and 00:01 the next day give 1 and pass, though only two minutes apart. A secondTime earlier
    * than firstTime yields -1 and fails.
    */
   public final boolean checkOneDayApart(long firstTime, long secondTime) {
      boolean oneDayApart;
      if (differentDays(firstTime, secondTime) == 1) {
         oneDayApart = true;
      } else {
         oneDayApart = false;
      }

      return oneDayApart;
   }

   public static boolean isTheSameDay(long firstTime, long secondTime) {
      Calendar firstCalendar = Calendar.getInstance();
      Calendar secondCalendar = Calendar.getInstance();
      firstCalendar.setTime(new Date(firstTime));
      secondCalendar.setTime(new Date(secondTime));
      boolean sameDay;
      // Year, month and day-of-month must all match, since the same day-of-month in another month
      // or year is a different day.
      if (firstCalendar.get(1) == secondCalendar.get(1) && firstCalendar.get(2) == secondCalendar.get(2) && firstCalendar.get(5) == secondCalendar.get(5)) {
         sameDay = true;
      } else {
         sameDay = false;
      }

      return sameDay;
   }

   /**
    * Returns -1 when endTime precedes startTime. Otherwise it counts calendar-day changes, not
    * elapsed 24-hour periods, so two instants an hour apart across midnight give 1.
    */
   public static int differentDays(long startTime, long endTime) {
      if (endTime < startTime) {
         return -1;
      } else {
         Calendar startCalendar = Calendar.getInstance();
         startCalendar.setTime(new Date(startTime));
         Calendar endCalendar = Calendar.getInstance();
         endCalendar.setTime(new Date(endTime));
         int startDay = startCalendar.get(6);
         int endDay = endCalendar.get(6);
         int startYear = startCalendar.get(1);
         int endYear = endCalendar.get(1);
         int result;
         if (startYear != endYear) {
            int yearDays = 0;
            // add the length of every year from the start year up to (not including) the end year
            while (startYear < endYear) {
               // Gregorian leap rule: a year divisible by 400 counts 366 days, one divisible by
               // 100 but not 400 counts 365.
               if (startYear % 4 == 0 && startYear % 100 != 0 || startYear % 400 == 0) {
                  yearDays += 366;
               } else {
                  yearDays += 365;
               }
               ++startYear;
            }

            // Example: from day-of-year 365 of a 365-day year to day 1 of the next year, yearDays
            // is 365 and the result is 365 + (1 - 365) = 1.
            result = yearDays + (endDay - startDay);
         } else {
            result = endDay - startDay;
            StringBuilder message = new StringBuilder();
            message.append("判断day2 - day1 : ");
            message.append(result);
            // Only the same-year branch prints this trace to standard output.
            System.out.println(message.toString());
         }

         return result;
      }
   }

   /**
    * Picks the format from the largest non-zero unit. For example, 90061 gives "01天，01小时，01分，01秒",
    * 3725 gives "01:02:05秒", and 65 gives "01:05".
    */
   public final String secondToTime(long totalSeconds) {
      long days = totalSeconds / 86400L;
      long remainder = totalSeconds % 86400L;
      long hours = remainder / 3600L;
      remainder = remainder % 3600L;
      long minutes = remainder / 60L;
      long seconds = remainder % 60L;
      StringBuilder builder;
      if (0L < days) {
         builder = new StringBuilder();
         builder.append(CheckTimeUtilsKt.ss(days));
         builder.append("天，");
         builder.append(CheckTimeUtilsKt.ss(hours));
         builder.append("小时，");
         builder.append(CheckTimeUtilsKt.ss(minutes));
         builder.append("分，");
         builder.append(CheckTimeUtilsKt.ss(seconds));
         builder.append("秒");
         return builder.toString();
      } else if (hours > 0L) {
         builder = new StringBuilder();
         builder.append(CheckTimeUtilsKt.ss(hours));
         builder.append(":");
         builder.append(CheckTimeUtilsKt.ss(minutes));
         builder.append(":");
         builder.append(CheckTimeUtilsKt.ss(seconds));
         builder.append("秒");
         return builder.toString();
      } else {
         builder = new StringBuilder();
         builder.append(CheckTimeUtilsKt.ss(minutes));
         builder.append(":");
         builder.append(CheckTimeUtilsKt.ss(seconds));
         return builder.toString();
      }
   }
}
