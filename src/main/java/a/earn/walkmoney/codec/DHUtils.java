/*
 * The client makes its pair with generate(), and the server answers with
 * generate(clientPublicKey), so both pairs share one group; agree on either side, with the other's
 * public key and its own private key, yields the same secret. Keys move only as Base64 text bytes:
 * toPair encodes and decode reverses. Every public method turns failures into null.
 */
package a.earn.walkmoney.codec;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;
import javax.crypto.interfaces.DHPublicKey;

/**
 * Diffie-Hellman key exchange of the game protocol. The client sends its public key; the server
 * answers with its own public key (same group) and the session key DES-encrypted under the shared
 * secret of the two pairs. {@link #decrypt} gets the session key back on the client.
 */
public final class DHUtils {

    /**
     * Size of the prime modulus in bits; only the no-argument generate uses it.
     */
    private static final int KEY_SIZE = 2048;

    private DHUtils() {
    }

    /**
     * A new key pair on a 2048-bit group; null if the platform can't make one.
     */
    public static DHKeyPair generate() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("DH");
            generator.initialize(KEY_SIZE);
            return toPair(generator.generateKeyPair());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A new key pair on the group of the other side's public key (the answering side's pair).
     */
    public static DHKeyPair generate(byte[] otherPublicKey) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("DH");
            // Reusing the other key's prime and generator is needed because agreement only works
            // with both pairs on one group; a key that is not DH ends in null.
            generator.initialize(((DHPublicKey) publicKey(otherPublicKey)).getParams());
            return toPair(generator.generateKeyPair());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The shared secret of the other side's public key and this side's private key.
     */
    public static byte[] agree(byte[] publicKey, byte[] privateKey) {
        try {
            KeyFactory factory = KeyFactory.getInstance("DH");
            // The stored key text is turned back into PKCS#8 bytes before the factory can read it.
            PrivateKey own = factory.generatePrivate(new PKCS8EncodedKeySpec(decode(privateKey)));
            KeyAgreement agreement = KeyAgreement.getInstance("DH");
            agreement.init(own);
            // true marks the last phase, since a two-party exchange has only one.
            agreement.doPhase(publicKey(publicKey), true);
            return agreement.generateSecret();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The session key: the server's secret key decrypted under the secret shared by the server's
     * public key and the local private key; null when it can't be derived.
     */
    public static byte[] decrypt(byte[] serverSecretKey, byte[] serverPublicKey, byte[] localPrivateKey) {
        byte[] shared = agree(serverPublicKey, localPrivateKey);
        // DESUtils keys on the first 8 bytes of the shared secret; a null secret, a wrong key or
        // corrupt data all give null.
        return shared == null ? null : DESUtils.decrypt(serverSecretKey, shared);
    }

    private static PublicKey publicKey(byte[] key) throws Exception {
        return KeyFactory.getInstance("DH").generatePublic(new X509EncodedKeySpec(decode(key)));
    }

    private static byte[] decode(byte[] key) {
        // ISO-8859-1 turns each stored byte into one char, giving back the Base64 text exactly.
        return Base64.decodeBase64(new String(key, Charsets.ISO_8859_1));
    }

    private static DHKeyPair toPair(KeyPair pair) {
        // getEncoded yields X.509 for the public key and PKCS#8 for the private key, the forms
        // that publicKey and agree decode again.
        return new DHKeyPair(
                Base64.encodeBase64URLSafeString(pair.getPublic().getEncoded()).getBytes(Charsets.ISO_8859_1),
                Base64.encodeBase64URLSafeString(pair.getPrivate().getEncoded()).getBytes(Charsets.ISO_8859_1));
    }
}
