/*
 * Identifies the phone maker. Each named check lowercases Build.MANUFACTURER, treating null as an
 * empty string, logs it under the DeviceUtils tag and compares it exactly with one lowercase name.
 * isHonor instead tests Build.BRAND case-insensitively.
 */
package a.earn.walkmoney.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class Matchine {

    //获取手机厂商
        public static String getManufacturer(){
            return android.os.Build.MANUFACTURER;
        }

    /**
     * 是否合小米
     */


    public static boolean xiaomi() {
        String manufacturer = getManufacturer();
        // The null guard turns a missing manufacturer into "", which matches none of the names, so
        // the check returns false instead of throwing.
        String type = manufacturer != null? manufacturer.toLowerCase() : "";
        Log.d("DeviceUtils", "isXiaoMi: " + "type: " + type);
        // The comparison is exact after lowercasing, so a manufacturer string with extra words or
        // spaces does not match.
        return TextUtils.equals(type, "xiaomi");
    }

    /**
     * 是否三星
     */

    public static boolean samsung() {
        String manufacturer = getManufacturer();
        String type = manufacturer != null ? manufacturer.toLowerCase() : "";
        Log.d("DeviceUtils", "isHuaWei: " + "type: " + type);
        return TextUtils.equals(type, "samsung");
    }


    /**
     * 是否合oppo
     */

    public static boolean oppo() {
        String manufacturer = getManufacturer();
        String type = manufacturer != null ? manufacturer.toLowerCase() : "";
        Log.d("DeviceUtils", "isOppo: " + "type: " + type);
        return TextUtils.equals(type, "oppo");
    }


    /**
     * 是否合vivo
     */

    public static boolean vivo() {
        String manufacturer = getManufacturer();
        String type = manufacturer != null ? manufacturer.toLowerCase() : "";
        Log.d("DeviceUtils", "isVivo: " + "type: " + type);
        return TextUtils.equals(type, "vivo");
    }

    /**
     * 是否合华为
     */

    public static boolean huawei() {
        String manufacturer = getManufacturer();
        String type = manufacturer != null ? manufacturer.toLowerCase() : "";
        Log.d("DeviceUtils", "isHuaWei: " + "type: " + type);
        return TextUtils.equals(type, "huawei");
    }
    /**
     * Reads BRAND rather than MANUFACTURER and logs nothing, unlike the other checks.
     */
    public static boolean isHonor() {
        return Build.BRAND != null && Build.BRAND.equalsIgnoreCase("Honor");
    }
}
