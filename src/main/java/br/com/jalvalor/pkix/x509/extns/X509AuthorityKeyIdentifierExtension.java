package br.com.jalvalor.pkix.x509.extns;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.asn1.AuthorityKeyIdentifier;

/**
 * Authority key identifier extension (RFC 5280, 4.2.1.1).
 */
public class X509AuthorityKeyIdentifierExtension {
    /** id-ce-authorityKeyIdentifier. */
    public static final String OID = "2.5.29.35";

    private byte[] keyId;

    /**
     * @param value the extnValue content: a DER AuthorityKeyIdentifier
     * @throws X509Exception if it cannot be decoded
     */
    public X509AuthorityKeyIdentifierExtension(byte[] value) throws X509Exception {
        AuthorityKeyIdentifier aki = new AuthorityKeyIdentifier();
        try {
            aki.decode(value);
        } catch (DecodingException e) {
            throw new X509Exception("Bad authority key identifier extension", e);
        }
        keyId = aki.getKeyIdentifier() == null ? null : aki.getKeyIdentifier().getByteArray();
    }

    /**
     * Returns the keyIdentifier field, or null if the extension names the issuer and serial only.
     */
    public byte[] getKeyId() {
        return keyId;
    }
}
