/*
 * Holds the one charset the codec uses when bytes and strings must round-trip unchanged.
 */
package a.earn.walkmoney.codec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset that keeps key bytes as text: each byte is one char.
 */
public final class Charsets {

    /**
     * ISO-8859-1 maps bytes 0–255 to chars 0–255 one to one, so byte-to-text-to-byte gives the
     * same bytes, which UTF-8 does not.
     */
    public static final Charset ISO_8859_1 = StandardCharsets.ISO_8859_1;

    private Charsets() {
    }
}
