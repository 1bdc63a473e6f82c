package br.com.jalvalor.pkix.x509.extns;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.asn1.BasicConstraints;

/**
 * Basic constraints extension (RFC 5280, 4.2.1.9).
 */
public class X509BasicConstraintsExtension {
    /** id-ce-basicConstraints. */
    public static final String OID = "2.5.29.19";

    private boolean ca;

    /**
     * @param value the extnValue content: a DER BasicConstraints
     * @throws X509Exception if it cannot be decoded
     */
    public X509BasicConstraintsExtension(byte[] value) throws X509Exception {
        BasicConstraints bc = new BasicConstraints();
        try {
            bc.decode(value);
        } catch (DecodingException e) {
            throw new X509Exception("Bad basic constraints extension", e);
        }
        ca = bc.getCA();
    }

    /**
     * Tells whether the subject is a CA.
     */
    public boolean isCa() {
        return ca;
    }
}
