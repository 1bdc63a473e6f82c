package br.com.jalvalor.pkcs.pkcs9;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

/**
 * This attribute holds an encrypted private key (RFC 2985, 5.2.12). The value is kept as its DER
 * encoding of EncryptedPrivateKeyInfo, which javax.crypto.EncryptedPrivateKeyInfo reads.
 */
public class EncryptedPrivateKeyInfoAttribute extends X509Attribute {

    public static final String OID =
        PKCS9Constants.PKCS_9_AT_ENCRYPTEDPRIVATEKEYINFO.toString();

    private byte[] encryptedPrivateKeyInfo;

    static {
        register();
    }

    private volatile static boolean registered;

    /**
     * Maps the encryptedPrivateKeyInfo OID to this class. The flag makes repeated calls do nothing.
     */
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        X509Attribute.registerAttributeType(PKCS9Constants.PKCS_9_AT_ENCRYPTEDPRIVATEKEYINFO,
                EncryptedPrivateKeyInfoAttribute.class);
    }

    public EncryptedPrivateKeyInfoAttribute() {
    }

    public EncryptedPrivateKeyInfoAttribute(byte[] aEncryptedPrivateKeyInfo) {
        encryptedPrivateKeyInfo = aEncryptedPrivateKeyInfo;
    }

    /**
     * Reads only the first value, keeping its whole encoding.
     */
    @Override
    public void decodeValues(Values aValues) throws DecodingException {
        encryptedPrivateKeyInfo = aValues.get(0).getByteArray();
    }

    @Override
    public ASN1Object[] getAttributeValues() {
        return new ASN1Object[] { new ASN1Any(encryptedPrivateKeyInfo) };
    }

    @Override
    public ASN1ObjectIdentifier getAttributeType() {
        return PKCS9Constants.PKCS_9_AT_ENCRYPTEDPRIVATEKEYINFO;
    }

    @Override
    protected void toStringValue(StringBuffer aSbuf, String aTabs) {
        aSbuf.append("\n" + aTabs + "encryptedPrivateKeyInfo: " + (encryptedPrivateKeyInfo == null ? null : br.com.jalvalor.misc.Tools.toHex(encryptedPrivateKeyInfo)));
    }
}
