/*
 * Holds the SignerInfo of a countersignature for the PKCS#9 counterSignature attribute and moves
 * it between that object and the attribute's value list. Loading the class runs the static block,
 * which registers it for its OID; decodeValues then fills the field from the first value and
 * getAttributeValues hands the same object back.
 */
package br.com.jalvalor.pkcs.pkcs9;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.CounterSignature;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

/**
 * This attribute holds a signature over the signature value of a SignerInfo (RFC 2985, 5.3.6).
 */
public class CounterSignatureAttribute extends X509Attribute {

    public static final String OID =
        PKCS9Constants.PKCS_9_AT_COUNTERSIGNATURE.toString();

    private CounterSignature counterSignature;

    static {
        register();
    }

    /**
     * Left without an initializer so the true stored by the static block, which runs earlier,
     * stays.
     */
    private volatile static boolean registered;

    /**
     * Maps the counterSignature OID to this class. The flag makes repeated calls do nothing.
     */
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        X509Attribute.registerAttributeType(PKCS9Constants.PKCS_9_AT_COUNTERSIGNATURE,
                CounterSignatureAttribute.class);
    }

    public CounterSignatureAttribute() {
    }

    public CounterSignatureAttribute(CounterSignature aCounterSignature) {
        counterSignature = aCounterSignature;
    }

    /**
     * Reads only the first value, a SignerInfo.
     */
    @Override
    public void decodeValues(Values aValues) throws DecodingException {
        // The field is replaced only after copyContent returns, so a decoding failure keeps the
        // old value.
        CounterSignature c = new CounterSignature();
        aValues.get(0).copyContent(c);
        counterSignature = c;
    }

    @Override
    public ASN1Object[] getAttributeValues() {
        // Returns the held object itself, not a copy; the array holds null if nothing was set.
        return new ASN1Object[] { counterSignature };
    }

    @Override
    public ASN1ObjectIdentifier getAttributeType() {
        return PKCS9Constants.PKCS_9_AT_COUNTERSIGNATURE;
    }

    @Override
    protected void toStringValue(StringBuffer aSbuf, String aTabs) {
        aSbuf.append("\n" + aTabs + "counterSignature: " + counterSignature);
    }
}
