/*
 * Carries the object identifier of signed content for the PKCS#9 contentType attribute and
 * converts it to and from the attribute's first value. The static block registers the class for
 * its OID when the class is loaded; decodeValues fills contentType, and getAttributeValues turns
 * it back into an ASN.1 value.
 */
package br.com.jalvalor.pkcs.pkcs9;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.ContentType;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

/**
 * This attribute holds the content type of the signed content (RFC 2985, 5.3.3).
 */
public class ContentTypeAttribute extends X509Attribute {

    public static final String OID =
        PKCS9Constants.PKCS_9_AT_CONTENTTYPE.toString();

    private ASN1ObjectIdentifier contentType;

    static {
        register();
    }

    /**
     * No initializer, so it keeps the true set by the earlier static block.
     */
    private volatile static boolean registered;

    /**
     * Maps the contentType OID to this class. The flag makes repeated calls do nothing.
     */
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        X509Attribute.registerAttributeType(PKCS9Constants.PKCS_9_AT_CONTENTTYPE,
                ContentTypeAttribute.class);
    }

    public ContentTypeAttribute() {
    }

    public ContentTypeAttribute(ASN1ObjectIdentifier aContentType) {
        contentType = aContentType;
    }

    public ASN1ObjectIdentifier getContentType() {
        return contentType;
    }

    /**
     * Reads only the first value, an OBJECT IDENTIFIER.
     */
    @Override
    public void decodeValues(Values aValues) throws DecodingException {
        // Decoding into a local first means a failing copyContent leaves the previous contentType
        // in place.
        ContentType c = new ContentType();
        aValues.get(0).copyContent(c);
        contentType = c;
    }

    @Override
    public ASN1Object[] getAttributeValues() {
        // A fresh pkcs9 ContentType is built from the dotted ID on each call, so a null
        // contentType throws NullPointerException here.
        return new ASN1Object[] { new ContentType(contentType.getID()) };
    }

    @Override
    public ASN1ObjectIdentifier getAttributeType() {
        return PKCS9Constants.PKCS_9_AT_CONTENTTYPE;
    }

    @Override
    protected void toStringValue(StringBuffer aSbuf, String aTabs) {
        aSbuf.append("\n" + aTabs + "contentType: " + contentType);
    }
}
