/*
 * Keeps the raw bytes of a local key identifier, which PKCS#9 uses to pair a key with its
 * certificate, and converts them to and from the attribute's first value, an OCTET STRING. The
 * static block registers the class for its OID on load; decodeValues keeps only the bytes and
 * getAttributeValues wraps them anew.
 */
package br.com.jalvalor.pkcs.pkcs9;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.LocalKeyId;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

/**
 * This attribute holds an identifier that links a key to its certificate (RFC 2985, 5.5.2).
 */
public class LocalKeyIdAttribute extends X509Attribute {

    public static final String OID =
        PKCS9Constants.PKCS_9_AT_LOCALKEYID.toString();

    private byte[] id;

    static {
        register();
    }

    /**
     * No initializer, so the true stored by the static block above survives.
     */
    private volatile static boolean registered;

    /**
     * Maps the localKeyId OID to this class. The flag makes repeated calls do nothing.
     */
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        X509Attribute.registerAttributeType(PKCS9Constants.PKCS_9_AT_LOCALKEYID,
                LocalKeyIdAttribute.class);
    }

    public LocalKeyIdAttribute() {
    }

    public LocalKeyIdAttribute(byte[] aId) {
        id = aId;
    }

    /**
     * Returns the stored array itself, so writes to it change this attribute.
     */
    public byte[] getId() {
        return id;
    }

    /**
     * Reads only the first value, an OCTET STRING.
     */
    @Override
    public void decodeValues(Values aValues) throws DecodingException {
        // The field changes only after copyContent succeeds, so a failed decode keeps the previous
        // id.
        LocalKeyId l = new LocalKeyId();
        aValues.get(0).copyContent(l);
        id = l.getByteArray();
    }

    @Override
    public ASN1Object[] getAttributeValues() {
        return new ASN1Object[] { new LocalKeyId(id) };
    }

    @Override
    public ASN1ObjectIdentifier getAttributeType() {
        return PKCS9Constants.PKCS_9_AT_LOCALKEYID;
    }

    @Override
    protected void toStringValue(StringBuffer aSbuf, String aTabs) {
        // Bytes are shown as hex; a null id prints as null.
        aSbuf.append("\n" + aTabs + "localKeyId: " + (id == null ? null : br.com.jalvalor.misc.Tools.toHex(id)));
    }
}
