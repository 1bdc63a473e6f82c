/*
 * Holds an unstructured address together with which of five ASN.1 string types carries it, so
 * decoding and encoding keep the same choice. decodeValues copies the first value into an
 * UnstructuredAddress choice and records both the text and the type. getAttributeValues rebuilds
 * the choice from that pair. The static block registers the class for
 * PKCS_9_AT_UNSTRUCTUREDADDRESS when it loads, and the flag makes later register calls return
 * early.
 */
package br.com.jalvalor.pkcs.pkcs9;

import I.I_2;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkcs.pkcs9.asn1.UnstructuredAddress;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

/**
 * This contains the unstructured address of the subject.
 */
public class UnstructuredAddressAttribute extends X509Attribute {

    /**
     * These are the type codes kept in stringType. Each equals the which() value that decodeValues
     * maps to it, from 0 for teletex through 4 for BMP.
     */
    public final static int TELETEX_STRING  = 0;
    public final static int PRINTABLE_STRING    = 1;
    public final static int UNIVERSAL_STRING    = 2;
    public final static int UTF8_STRING = 3;
    public final static int BMP_STRING  = 4;

    public static final String OID =
        PKCS9Constants.PKCS_9_AT_UNSTRUCTUREDADDRESS.toString();

    private String unstructuredAddress;

    /**
     * Holds one of the five codes above. The no-argument constructor leaves it at 0, so an
     * attribute built that way encodes as TeletexString.
     */
    private int stringType;

    static {
        register();
    }

    private volatile static boolean registered;
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        X509Attribute.registerAttributeType(PKCS9Constants.PKCS_9_AT_UNSTRUCTUREDADDRESS,
                UnstructuredAddressAttribute.class);
    }

    public UnstructuredAddressAttribute() {
    }

    /**
     * aStringType is not checked. A value outside 0 to 4 matches no case in getAttributeValues,
     * and no setter is called on the returned choice.
     */
    public UnstructuredAddressAttribute(String aUnstructuredAddress,
            int aStringType)
    {
        unstructuredAddress = aUnstructuredAddress;
        stringType = aStringType;
    }

    public String getUnstructuredAddress() {
        return unstructuredAddress;
    }

    @Override
    public void decodeValues(Values aValues)
        throws DecodingException
    {
        UnstructuredAddress u = new UnstructuredAddress();
        aValues.get(0).copyContent(u);

        // A which() value outside 0 to 4 matches no case and leaves both fields as they were.
        switch (u.which())
        {
        case 0:
            unstructuredAddress = u.getTeletexString().getText();
            stringType = TELETEX_STRING;
            break;
        case 1:
            unstructuredAddress = u.getPrintableString().getText();
            stringType = PRINTABLE_STRING;
            break;
        case 2:
            // UniversalString content is UCS-4 big-endian (UTF-32BE), read and written as such.
            unstructuredAddress =
                new String(u.getUniversalString().getByteArray(), java.nio.charset.Charset.forName("UTF-32BE"));
            stringType = UNIVERSAL_STRING;
            break;
        case 3:
            unstructuredAddress = u.getUtf8String().getText();
            stringType = UTF8_STRING;
            break;
        case 4:
            unstructuredAddress = u.getBmpString().getText();
            stringType = BMP_STRING;
            break;
        }
    }

    @Override
    public ASN1ObjectIdentifier getAttributeType() {
        return PKCS9Constants.PKCS_9_AT_UNSTRUCTUREDADDRESS;
    }

    @Override
    public ASN1Object[] getAttributeValues() {
        UnstructuredAddress u = new UnstructuredAddress();
        switch (stringType)
        {
        case TELETEX_STRING:
            u.setTeletexString(unstructuredAddress);
            break;
        case PRINTABLE_STRING:
            u.setPrintableString(unstructuredAddress);
            break;
        case UNIVERSAL_STRING:
            // Uses the same UTF-32BE charset as decoding, with four bytes per character; for
            // example, "A" becomes 00 00 00 41.
            u.setUniversalString(unstructuredAddress.getBytes(java.nio.charset.Charset.forName("UTF-32BE")));
            break;
        case UTF8_STRING:
            u.setUtf8String(unstructuredAddress);
            break;
        case BMP_STRING:
            u.setBmpString(unstructuredAddress);
            break;
        }
        return new ASN1Object[] { u };
    }

    @Override
    protected void toStringValue(StringBuffer aSbuf, String aTabs) {
        aSbuf.append(I_2.I(2018) + aTabs + I_2.I(-28116) + unstructuredAddress);
    }
}
