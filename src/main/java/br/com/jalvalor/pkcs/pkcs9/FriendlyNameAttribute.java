/*
 * Keeps a display name as a String for the PKCS#9 friendlyName attribute and converts it to and
 * from the attribute's first value, a BMPString. The static block registers the class for its OID
 * when it loads; decodeValues keeps only the decoded text and getAttributeValues builds a new
 * FriendlyName from it.
 */
package br.com.jalvalor.pkcs.pkcs9;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.FriendlyName;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

/**
 * This attribute holds a user-friendly name of the object it is attached to (RFC 2985, 5.5.1).
 */
public class FriendlyNameAttribute extends X509Attribute {

    public static final String OID =
        PKCS9Constants.PKCS_9_AT_FRIENDLYNAME.toString();

    private String name;

    static {
        register();
    }

    /**
     * Has no initializer, so it keeps the true set by the earlier static block.
     */
    private volatile static boolean registered;

    /**
     * Maps the friendlyName OID to this class. The flag makes repeated calls do nothing.
     */
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        X509Attribute.registerAttributeType(PKCS9Constants.PKCS_9_AT_FRIENDLYNAME,
                FriendlyNameAttribute.class);
    }

    public FriendlyNameAttribute() {
    }

    public FriendlyNameAttribute(String aName) {
        name = aName;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads only the first value, a BMPString.
     */
    @Override
    public void decodeValues(Values aValues) throws DecodingException {
        // The field is assigned only after copyContent succeeds, so a failed decode keeps the old
        // name.
        FriendlyName f = new FriendlyName();
        aValues.get(0).copyContent(f);
        name = f.getText();
    }

    @Override
    public ASN1Object[] getAttributeValues() {
        // A new FriendlyName is made from the stored text on each call.
        return new ASN1Object[] { new FriendlyName(name) };
    }

    @Override
    public ASN1ObjectIdentifier getAttributeType() {
        return PKCS9Constants.PKCS_9_AT_FRIENDLYNAME;
    }

    @Override
    protected void toStringValue(StringBuffer aSbuf, String aTabs) {
        aSbuf.append("\n" + aTabs + "friendlyName: " + name);
    }
}
