/*
 * Keeps a subject's e-mail address as a String for the PKCS#9 emailAddress attribute, converting
 * it to and from the attribute's first value. The static block registers the class for its OID at
 * load time; decodeValues extracts the text, and getAttributeValues wraps it again in a new
 * EmailAddress on each call.
 */
package br.com.jalvalor.pkcs.pkcs9;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.EmailAddress;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

/**
 * This attribute holds the electronic-mail address of the subject (RFC 2985, 5.2.1).
 */
public class EmailAddressAttribute extends X509Attribute {

    public static final String OID =
        PKCS9Constants.PKCS_9_AT_EMAILADDRESS.toString();

    private String emailAddress;

    static {
        register();
    }

    /**
     * No initializer, so the true written by the static block before this line is kept.
     */
    private volatile static boolean registered;

    /**
     * Maps the emailAddress OID to this class. The flag makes repeated calls do nothing.
     */
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        X509Attribute.registerAttributeType(PKCS9Constants.PKCS_9_AT_EMAILADDRESS,
                EmailAddressAttribute.class);
    }

    public EmailAddressAttribute() {
    }

    public EmailAddressAttribute(String aEmailAddress) {
        emailAddress = aEmailAddress;
    }

    /**
     * Reads only the first value, an IA5String.
     */
    @Override
    public void decodeValues(Values aValues) throws DecodingException {
        // The field is assigned only after copyContent succeeds, and only the text is kept; the
        // decoded EmailAddress object is dropped.
        EmailAddress e = new EmailAddress();
        aValues.get(0).copyContent(e);
        emailAddress = e.getText();
    }

    @Override
    public ASN1Object[] getAttributeValues() {
        // Builds a fresh EmailAddress from the stored text on every call.
        return new ASN1Object[] { new EmailAddress(emailAddress) };
    }

    @Override
    public ASN1ObjectIdentifier getAttributeType() {
        return PKCS9Constants.PKCS_9_AT_EMAILADDRESS;
    }

    @Override
    protected void toStringValue(StringBuffer aSbuf, String aTabs) {
        aSbuf.append("\n" + aTabs + "emailAddress: " + emailAddress);
    }
}
