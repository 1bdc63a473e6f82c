/*
 * Carries a PKCS#9 challenge password as a plain String and converts it to and from the single
 * DirectoryString value of an X.509 attribute. Loading the class runs the static block, which
 * registers it for the challengePassword OID so that decoding by attribute type can reach
 * decodeValues. getAttributeValues builds the value back from the stored password.
 */
package br.com.jalvalor.pkcs.pkcs9;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.DirectoryString;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

import java.nio.charset.Charset;

/**
 * This attribute holds the password by which an entity may ask for a certificate revocation (RFC 2985, 5.4.1).
 */
public class ChallengePasswordAttribute extends X509Attribute {

    public static final String OID =
        PKCS9Constants.PKCS_9_AT_CHALLENGEPASSWORD.toString();

    private String password;

    static {
        register();
    }

    /**
     * Has no initializer, so the true written by the static block above, which runs first, is kept
     * rather than reset.
     */
    private volatile static boolean registered;

    /**
     * Maps the challengePassword OID to this class. The flag makes repeated calls do nothing.
     */
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        X509Attribute.registerAttributeType(PKCS9Constants.PKCS_9_AT_CHALLENGEPASSWORD,
                ChallengePasswordAttribute.class);
    }

    public ChallengePasswordAttribute() {
    }

    public ChallengePasswordAttribute(String aPassword) {
        password = aPassword;
    }

    /**
     * Reads only the first value, a DirectoryString of any alternative.
     */
    @Override
    public void decodeValues(Values aValues) throws DecodingException {
        DirectoryString d = new DirectoryString();
        aValues.get(0).copyContent(d);
        // An alternative not listed below leaves password as it was before the call.
        switch (d.which()) {
        case DirectoryString.TELETEX_STRING_INDEX:
            password = d.getTeletexString().getText();
            break;
        case DirectoryString.PRINTABLE_STRING_INDEX:
            password = d.getPrintableString().getText();
            break;
        case DirectoryString.UNIVERSAL_STRING_INDEX:
            // UniversalString holds four bytes per character, big-endian, so the raw bytes are
            // decoded as UTF-32BE; the eight bytes 00 00 00 41 00 00 00 42 give "AB".
            password = new String(d.getUniversalString().getByteArray(), Charset.forName("UTF-32BE"));
            break;
        case DirectoryString.UTF8_STRING_INDEX:
            password = d.getUtf8String().getText();
            break;
        case DirectoryString.BMP_STRING_INDEX:
            password = d.getBmpString().getText();
            break;
        }
    }

    /**
     * PrintableString when the text allows it, else UTF8String, as RFC 2985 advises.
     */
    @Override
    public ASN1Object[] getAttributeValues() {
        DirectoryString d = new DirectoryString();
        // A throwaway PrintableString is used only to test the character set; text such as "abc
        // 123" passes, while "a@b" fails because @ is outside PrintableString, and so goes to
        // UTF8String.
        if (new ASN1PrintableString().isValid(password)) {
            d.setPrintableString(password);
        } else {
            d.setUtf8String(password);
        }
        return new ASN1Object[] { d };
    }

    @Override
    public ASN1ObjectIdentifier getAttributeType() {
        return PKCS9Constants.PKCS_9_AT_CHALLENGEPASSWORD;
    }

    @Override
    protected void toStringValue(StringBuffer aSbuf, String aTabs) {
        aSbuf.append("\n" + aTabs + "challengePassword: " + password);
    }
}
