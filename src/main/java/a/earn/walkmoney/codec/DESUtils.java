/*
 * Both directions share run and differ only in the cipher mode; every failure along the way
 * becomes null rather than an exception.
 */
package a.earn.walkmoney.codec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS#5 padding) over bodies, conditions and the device text. The key is the first
 * 8 bytes of the given key. Both methods give null when the data can't be processed.
 */
public final class DESUtils {

    private DESUtils() {
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec reads the first 8 bytes; a shorter key throws InvalidKeyException, and
            // the result is null.
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            // PKCS#5 pads to whole 8-byte blocks, so 13 bytes encrypt to 16 and 16 to 24; a wrong
            // key usually fails the padding check on decrypt and gives null.
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
