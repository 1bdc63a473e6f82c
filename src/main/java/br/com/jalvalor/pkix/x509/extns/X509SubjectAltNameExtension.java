package br.com.jalvalor.pkix.x509.extns;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.X509GeneralNameList;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralNames;

/**
 * Subject alternative name extension (RFC 5280, 4.2.1.6).
 */
public class X509SubjectAltNameExtension {
    /** id-ce-subjectAltName. */
    public static final String OID = "2.5.29.17";

    private X509GeneralNameList names;

    /**
     * @param value the extnValue content: a DER GeneralNames
     * @throws X509Exception if it cannot be decoded
     */
    public X509SubjectAltNameExtension(byte[] value) throws X509Exception {
        GeneralNames generalNames = new GeneralNames();
        try {
            generalNames.decode(value);
        } catch (DecodingException e) {
            throw new X509Exception("Bad subject alternative name extension", e);
        }
        names = new X509GeneralNameList(generalNames);
    }

    public X509GeneralNameList getNames() {
        return names;
    }
}
