/*
 * Pads a number to at least two digits: values below 10 get a leading '0', so 7 becomes "07",
 * while 10 and above print unchanged.
 */
package a.earn.walkmoney.utils;

public final class CheckTimeUtilsKt {
   static final String ss(long value) {
      String result;
      if (value < (long)10) {
         StringBuilder builder = new StringBuilder();
         builder.append('0');
         builder.append(value);
         result = builder.toString();
      } else {
         result = String.valueOf(value);
      }

      return result;
   }
}
