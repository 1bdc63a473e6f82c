package br.com.jalvalor.pkcs.pkcs9;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

/**
 * This attribute holds a set of attributes to be included in a PKCS#6 extended certificate (RFC 2985, 5.4.2).
 * Its value type is the ASN.1 class of the same name in pkcs9.asn1.
 */
public class ExtendedCertificateAttributes extends X509Attribute {

    public static final String OID =
        PKCS9Constants.PKCS_9_AT_EXTENDEDCERTIFICATEATTRIBUTES.toString();

    private br.com.jalvalor.pkcs.pkcs9.asn1.ExtendedCertificateAttributes attributes;

    static {
        register();
    }

    private volatile static boolean registered;

    /**
     * Maps the extendedCertificateAttributes OID to this class. The flag makes repeated calls do nothing.
     */
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        X509Attribute.registerAttributeType(PKCS9Constants.PKCS_9_AT_EXTENDEDCERTIFICATEATTRIBUTES,
                ExtendedCertificateAttributes.class);
    }

    public ExtendedCertificateAttributes() {
    }

    public ExtendedCertificateAttributes(br.com.jalvalor.pkcs.pkcs9.asn1.ExtendedCertificateAttributes aAttributes) {
        attributes = aAttributes;
    }

    public br.com.jalvalor.pkcs.pkcs9.asn1.ExtendedCertificateAttributes getAttributes() {
        return attributes;
    }

    /**
     * Reads only the first value, a SET OF Attribute.
     */
    @Override
    public void decodeValues(Values aValues) throws DecodingException {
        br.com.jalvalor.pkcs.pkcs9.asn1.ExtendedCertificateAttributes a =
            new br.com.jalvalor.pkcs.pkcs9.asn1.ExtendedCertificateAttributes();
        aValues.get(0).copyContent(a);
        attributes = a;
    }

    @Override
    public ASN1Object[] getAttributeValues() {
        return new ASN1Object[] { attributes };
    }

    @Override
    public ASN1ObjectIdentifier getAttributeType() {
        return PKCS9Constants.PKCS_9_AT_EXTENDEDCERTIFICATEATTRIBUTES;
    }

    @Override
    protected void toStringValue(StringBuffer aSbuf, String aTabs) {
        aSbuf.append("\n" + aTabs + "extendedCertificateAttributes: " + attributes);
    }
}
