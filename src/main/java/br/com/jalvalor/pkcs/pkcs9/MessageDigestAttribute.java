/*
 * Keeps the digest bytes of signed content for the PKCS#9 messageDigest attribute, converting them
 * to and from the attribute's first value, an OCTET STRING. Loading the class registers it for its
 * OID through the static block; decodeValues keeps only the bytes and getAttributeValues wraps
 * them in a new MessageDigest on each call.
 */
package br.com.jalvalor.pkcs.pkcs9;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.MessageDigest;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

/**
 * This attribute holds the digest of the signed content (RFC 2985, 5.3.4).
 */
public class MessageDigestAttribute extends X509Attribute {

    public static final String OID =
        PKCS9Constants.PKCS_9_AT_MESSAGEDIGEST.toString();

    private byte[] digest;

    static {
        register();
    }

    /**
     * No initializer, so the true written by the static block before it is kept.
     */
    private volatile static boolean registered;

    /**
     * Maps the messageDigest OID to this class. The flag makes repeated calls do nothing.
     */
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        X509Attribute.registerAttributeType(PKCS9Constants.PKCS_9_AT_MESSAGEDIGEST,
                MessageDigestAttribute.class);
    }

    public MessageDigestAttribute() {
    }

    public MessageDigestAttribute(byte[] aDigest) {
        digest = aDigest;
    }

    /**
     * Returns the stored array, not a copy.
     */
    public byte[] getDigest() {
        return digest;
    }

    /**
     * Reads only the first value, an OCTET STRING.
     */
    @Override
    public void decodeValues(Values aValues) throws DecodingException {
        // The field changes only once copyContent succeeds, so a failed decode keeps the previous
        // digest.
        MessageDigest m = new MessageDigest();
        aValues.get(0).copyContent(m);
        digest = m.getByteArray();
    }

    @Override
    public ASN1Object[] getAttributeValues() {
        return new ASN1Object[] { new MessageDigest(digest) };
    }

    @Override
    public ASN1ObjectIdentifier getAttributeType() {
        return PKCS9Constants.PKCS_9_AT_MESSAGEDIGEST;
    }

    @Override
    protected void toStringValue(StringBuffer aSbuf, String aTabs) {
        // Hex form of the bytes, or null when no digest is set.
        aSbuf.append("\n" + aTabs + "messageDigest: " + (digest == null ? null : br.com.jalvalor.misc.Tools.toHex(digest)));
    }
}
