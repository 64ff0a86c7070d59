/*
 * Builds a random 16-character numeric ID: "1" followed by the absolute value of a random UUID
 * string's hash code, zero-padded to 15 digits; for example, hash -123 gives "1000000000000123".
 */
package a.earn.walkmoney.utils;

import java.util.UUID;

public class UUIDUtils {
    /**
     * 生成以1开头、后接15位数字的随机ID
     */
    public static String getUUId() {
        int hashCodeV = UUID.randomUUID().toString().hashCode();
        if (hashCodeV < 0) {
            hashCodeV = -hashCodeV;
        }
        return "1" + String.format("%015d", hashCodeV);
    }
}
