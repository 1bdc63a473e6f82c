/*
 * Holds the extensions a certification request asks for, as an ExtensionRequest, for the PKCS#9
 * extensionRequest attribute. Loading the class registers it for its OID through the static block;
 * decodeValues fills the field from the attribute's first value and getAttributeValues returns
 * that same object as the single value.
 */
package br.com.jalvalor.pkcs.pkcs9;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.ExtensionRequest;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

/**
 * This attribute holds the extensions a certification request asks for (RFC 2985, 5.4.2).
 */
public class ExtensionRequestAttributes extends X509Attribute {

    public static final String OID =
        PKCS9Constants.PKCS_9_AT_EXTENSIONREQUEST.toString();

    private ExtensionRequest extensions;

    static {
        register();
    }

    /**
     * No initializer, so the true stored by the static block above is not overwritten.
     */
    private volatile static boolean registered;

    /**
     * Maps the extensionRequest OID to this class. The flag makes repeated calls do nothing.
     */
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        X509Attribute.registerAttributeType(PKCS9Constants.PKCS_9_AT_EXTENSIONREQUEST,
                ExtensionRequestAttributes.class);
    }

    public ExtensionRequestAttributes() {
    }

    public ExtensionRequestAttributes(ExtensionRequest aExtensions) {
        extensions = aExtensions;
    }

    public ExtensionRequest getExtensions() {
        return extensions;
    }

    /**
     * Reads only the first value, a SEQUENCE OF Extension.
     */
    @Override
    public void decodeValues(Values aValues) throws DecodingException {
        // Decoded into a local first, so the field changes only when copyContent succeeds.
        ExtensionRequest e = new ExtensionRequest();
        aValues.get(0).copyContent(e);
        extensions = e;
    }

    @Override
    public ASN1Object[] getAttributeValues() {
        // No copy is made; changes to the returned object change this attribute, and an unset
        // field yields an array holding null.
        return new ASN1Object[] { extensions };
    }

    @Override
    public ASN1ObjectIdentifier getAttributeType() {
        return PKCS9Constants.PKCS_9_AT_EXTENSIONREQUEST;
    }

    @Override
    protected void toStringValue(StringBuffer aSbuf, String aTabs) {
        aSbuf.append("\n" + aTabs + "extensionRequest: " + extensions);
    }
}
