package net.idik.lib.cipher.so;

/**
 * Stand-in for the secrets class that the CipherSo plugin generates (its values live in a native
 * library). Each member returns the system property "walkmoney.cipher." + its name, the setting
 * that the stand-in server reads too; nothing is decoded.
 */
public class CipherClient {

    public static String O00000Oo() {
        return System.getProperty("walkmoney.cipher.O00000Oo");
    }

    public static String O00000o0() {
        return System.getProperty("walkmoney.cipher.O00000o0");
    }

    /** The api key of the game server's signed requests. */
    public static String O00000o() {
        return System.getProperty("walkmoney.cipher.O00000o");
    }

    /** The HMAC secret of the game server's signed requests. */
    public static String O00000oO() {
        return System.getProperty("walkmoney.cipher.O00000oO");
    }
}
