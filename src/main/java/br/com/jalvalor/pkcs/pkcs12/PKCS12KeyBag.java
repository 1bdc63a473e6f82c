package br.com.jalvalor.pkcs.pkcs12;

/**
 * A keyBag (a PKCS#8 PrivateKeyInfo) or a pkcs8ShroudedKeyBag (a PKCS#8 EncryptedPrivateKeyInfo),
 * RFC 7292, 4.2.1 and 4.2.2. The key is kept as its DER encoding, which
 * java.security.spec.PKCS8EncodedKeySpec or javax.crypto.EncryptedPrivateKeyInfo read.
 */
public class PKCS12KeyBag extends PKCS12SafeBag {

    private byte[] encodedKeyInfo;

    private boolean shrouded;

    public PKCS12KeyBag(byte[] encodedKeyInfo, boolean shrouded, PKCS12AttributeSet attributes) {
        super(attributes);
        this.encodedKeyInfo = encodedKeyInfo;
        this.shrouded = shrouded;
    }

    /**
     * The DER encoding of the PrivateKeyInfo, or of the EncryptedPrivateKeyInfo when shrouded.
     */
    public byte[] getEncodedKeyInfo() {
        return encodedKeyInfo;
    }

    public boolean isShrouded() {
        return shrouded;
    }

    public String toString() {
        return "PKCS12KeyBag { " + (shrouded ? "shrouded, " : "") + encodedKeyInfo.length
            + " bytes, attributes: " + getAttributes() + " }";
    }
}
