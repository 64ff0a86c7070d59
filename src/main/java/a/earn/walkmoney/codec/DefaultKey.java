package a.earn.walkmoney.codec;

/**
 * The app's default Diffie-Hellman key pair (on the fixed 2048-bit group that GROUP, a public key,
 * carries; in the form of {@link DHKeyPair}), used for the key exchange when no pair has been
 * prepared in the background yet.
 */
public final class DefaultKey {

    private static final byte[] GROUP = ("MIICKDCCARsGCSqGSIb3DQEDATCCAQwCggEBAP__________yQ_aoiFowjTExmKLgNwc0SkCTgiKZ8x0Agu-pjsTmyJRSgh5"
            + "jjQE3e-VGbPNOkMbMCsKbfJfFDdP4TVtbVHCReSFtXZiXn7G9ExC6aY37WsL_1y29Aa37e44a_taiZ-lrp8kEXxLH-ZJKGZR"
            + "7ORbPcIAfLihY78FmNpINhxV05ppFj-o_STPX4NlXSPco62WHGLzViCFUrue1SkHcJaWbWcMNU5KvJgE8XRsCMoYIXwykF5G"
            + "LjbOO-OedywYDoYDmyeDouwHoo-1xV3wb0xSyd4ry_aVWBcYOZVJfOqVauUV0iYYmPoFEBVyjlqKrKpo__________8CAQIC"
            + "AgDgA4IBBQACggEADjqVE7FzYS9a1_j_pNcd3qWMmzATSKu38KWX_BSlxR3SjFP1Y_nQT1HA4B47RUtr13ANnsbJBDZmFkRg"
            + "PnrPmBwKpdFNfXbU9Ullx1r3CE_fas_qC20iol4bwFxE8T_3IEKqqEgbILUqCX-Itxh-eIInSs3dD90ZogdE1NDKar7bgmQv"
            + "Yzk699I_GZsOR3fk5LZ2uUhHmXYW2eUvkMssUmxxc9z8cufkttzkrrMCHL3UJ4WBV0dzIk41Y0RFr8GH-TiuxuGOtWJbfhvZ"
            + "-aQ81LRkocPojUYgb6O-pGFGaAf_q3aGhHCZaV4YXESJFakOEPkr7CieXztKhR6i7Wzw0g").getBytes(Charsets.ISO_8859_1);

    /** The pair itself is made at first use, so no private key ships with the app. */
    private static final DHKeyPair PAIR = DHUtils.generate(GROUP);

    public static final byte[] publicKey = PAIR.getPublicKey();

    public static final byte[] privateKey = PAIR.getPrivateKey();

    private DefaultKey() {
    }
}
