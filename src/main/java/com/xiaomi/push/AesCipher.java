/*
 * Encrypts and decrypts whole byte arrays in one call with AES in CBC mode with PKCS5 padding.
 * Both public methods build a fresh Cipher through createCipher, so calls share no cipher state.
 * Decrypt undoes encrypt only when the same key is given, since both always use the fixed IV.
 */
package com.xiaomi.push;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * Sixteen bytes, the AES block size that CBC needs for its IV; every cipher built here reuses
     * it.
     */
    private static final byte[] IV = new byte[]{0x64, 0x17, 0x54, 0x72, 0x48, 0x00, 0x04, 0x61, 0x49, 0x61, 0x02, 0x34, 0x54, 0x66, 0x12, 0x20};

    /**
     * The raw key bytes become the AES key as they are, so seed must be 16, 24 or 32 bytes long or
     * init throws InvalidKeyException; opmode picks encryption or decryption.
     */
    private static Cipher createCipher(byte[] seed, int opmode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(seed, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(IV);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(opmode, secretKeySpec, ivParameterSpec);
        return cipher;
    }

    public static byte[] decrypt(byte[] key, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // doFinal can throw BadPaddingException for a wrong key or data not made by encrypt, and
        // IllegalBlockSizeException when data's length is not a multiple of 16.
        return createCipher(key, Cipher.DECRYPT_MODE).doFinal(data);
    }

    public static byte[] encrypt(byte[] key, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // PKCS5 always pads, so 20 input bytes give 32 output bytes and 16 give 32.
        return createCipher(key, Cipher.ENCRYPT_MODE).doFinal(data);
    }
}
