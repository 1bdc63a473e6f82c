package br.com.jalvalor.pkix.x509.extns;

import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.exp.asn1.SubjectPublicKeyInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

/**
 * Subject key identifier extension (RFC 5280, 4.2.1.2).
 */
public class X509SubjectKeyIdentifierExtension {
    /** id-ce-subjectKeyIdentifier. */
    public static final String OID = "2.5.29.14";

    private byte[] keyId;

    /**
     * @param value the extnValue content: a DER OCTET STRING
     * @throws X509Exception if it cannot be decoded
     */
    public X509SubjectKeyIdentifierExtension(byte[] value) throws X509Exception {
        ASN1OctetString id = new ASN1OctetString();
        try {
            id.decode(value);
        } catch (DecodingException e) {
            throw new X509Exception("Bad subject key identifier extension", e);
        }
        keyId = id.getByteArray();
    }

    /**
     * Makes the extension for a key, its identifier being the SHA-1 hash of the subjectPublicKey
     * bits (RFC 5280, 4.2.1.2, method 1).
     *
     * @param key the public key, which must have an X.509 (SubjectPublicKeyInfo) encoding
     * @param critical whether the extension is to be critical; the identifier does not depend on it
     * @throws X509Exception if the key has no such encoding or SHA-1 is not available
     */
    public X509SubjectKeyIdentifierExtension(PublicKey key, boolean critical) throws X509Exception {
        byte[] encoded = key.getEncoded();
        if (encoded == null) {
            throw new X509Exception("The key has no encoding");
        }
        SubjectPublicKeyInfo info = new SubjectPublicKeyInfo();
        try {
            info.decode(encoded);
            keyId = MessageDigest.getInstance("SHA-1").digest(info.getSubjectPublicKey().getByteArray());
        } catch (DecodingException e) {
            throw new X509Exception("The key encoding is not a SubjectPublicKeyInfo", e);
        } catch (NoSuchAlgorithmException e) {
            throw new X509Exception("SHA-1 is not available", e);
        }
    }

    /**
     * Returns the key identifier.
     */
    public byte[] getKeyId() {
        return keyId;
    }
}
