/*
 * Wraps the URL-safe coder of java.util.Base64; DHUtils uses it for key text.
 */
package a.earn.walkmoney.codec;

/**
 * URL-safe Base64 of the game protocol: keys, signatures and encrypted bodies travel as text
 * without padding ('-' and '_' instead of '+' and '/').
 */
public final class Base64 {

    private Base64() {
    }

    public static String encodeBase64URLSafeString(byte[] data) {
        // withoutPadding drops the trailing '=', so one byte gives two characters instead of four.
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    /**
     * Decodes URL-safe text, with or without padding; null stays null.
     */
    public static byte[] decodeBase64(String text) {
        // trim removes surrounding whitespace first; any other character outside the alphabet
        // makes decode throw IllegalArgumentException.
        return text == null ? null : java.util.Base64.getUrlDecoder().decode(text.trim());
    }
}
