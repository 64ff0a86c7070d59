/*
 * Rounding helpers built on BigDecimal with HALF_UP, plus conversion of coin counts to a
 * one-decimal money string.
 */
package a.earn.walkmoney.utils;

import java.math.BigDecimal;

public class NumberUtils {

  public static String keepPrecision(String valueStr, int scale) {
    // Non-numeric text throws NumberFormatException. For example, "2.345" at scale 2 gives "2.35".
    BigDecimal bigDecimal = new BigDecimal(valueStr).setScale(scale, BigDecimal.ROUND_HALF_UP);
    return bigDecimal.toPlainString();
  }

  public static String keepPrecision(Number value, int scale) {
    return keepPrecision(String.valueOf(value), scale);
  }

  public static double keepPrecision(double value, int scale) {
    // new BigDecimal(double) keeps the exact binary value, so 2.675 at scale 2 rounds to 2.67,
    // because that double is slightly below 2.675.
    BigDecimal bigDecimal = new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP);
    return bigDecimal.doubleValue();
  }

  public static float keepPrecision(float value, int scale) {
    BigDecimal bigDecimal = new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP);
    return bigDecimal.floatValue();
  }

  public static String keepOneDecimal(float value) {
    // String.format uses the default locale, which may print a comma as the decimal separator.
    return String.format("%.1f", value);
  }

  /**
   * 金币数量转金额（元）
   */
  public static String pointToMoney(int gold) {
    return pointToMoney((float) gold);
  }

  /**
   * Zero gives "0" and any amount up to 1000 gives "0.1". Above that the amount is divided by
   * 10000 and shown with one decimal: 15000 gives "1.5" and 1200 gives "0.1".
   */
  public static String pointToMoney(float gold) {
    if (gold == 0) {
      return "0";
    } else if (gold <= 1000) {
      return "0.1";
    }
    return keepOneDecimal(gold / 10000);
  }
}
