/*
 * Formats a coin count with thousands grouping, so 1234567 becomes "1,234,567" using the default
 * locale's separator.
 */
package a.earn.walkmoney.utils;

import java.text.DecimalFormat;

public final class DataUtils {
   public static final DataUtils INSTANCE = new DataUtils();

   private DataUtils() {
   }

   public final String goldFormat(int gold) {
      String formatted = (new DecimalFormat("#,###")).format(gold);
      return formatted;
   }
}
