/*
 * Carries both encoded keys between DHUtils and its callers; nothing here checks or decodes them.
 */
package a.earn.walkmoney.codec;

/**
 * A Diffie-Hellman key pair as the app stores it: each key is the URL-safe Base64 text (as ASCII
 * bytes) of its standard encoding, X.509 for the public key and PKCS#8 for the private key. The
 * encodings carry the group, so the other side can answer on the same one.
 */
public class DHKeyPair {

    private final byte[] publicKey;
    private final byte[] privateKey;

    public DHKeyPair(byte[] publicKey, byte[] privateKey) {
        // The arrays are stored, and later returned, as given without a copy, so changing one
        // changes the pair.
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }
}
