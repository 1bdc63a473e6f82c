package br.com.jalvalor.pkix.x509;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkix.x509.exp.asn1.CertificateList;
import br.com.jalvalor.pkix.x509.exp.asn1.Extension;
import br.com.jalvalor.pkix.x509.exp.asn1.Extensions;
import br.com.jalvalor.pkix.x509.exp.asn1.TBSCertList;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.util.Date;

/**
 * An X.509 certificate revocation list (RFC 5280, section 5), decoded with the SDK's ASN.1 types.
 * The signature check is handed on to the platform's own CRL for the same encoding.
 */
public class X509CRLImpl {
    /** id-ce-cRLNumber. */
    private static final String CRL_NUMBER_OID = "2.5.29.20";

    private final byte[] encoded;

    private final CertificateList crl;

    private final X509Principal issuer;

    /**
     * Reads a CRL.
     *
     * @param encoded the DER encoding of the CRL
     * @throws X509Exception if it is not a well-formed CRL
     */
    public X509CRLImpl(byte[] encoded) throws X509Exception {
        this.encoded = (byte[])encoded.clone();
        crl = new CertificateList();
        try {
            crl.decode(this.encoded);
        } catch (DecodingException e) {
            throw new X509Exception("The bytes are not an encoded CRL", e);
        }
        issuer = new X509Principal(crl.getTbsCertList().getIssuer());
    }

    /**
     * Returns a copy of the CRL's DER encoding.
     */
    public byte[] getEncoded() {
        return (byte[])encoded.clone();
    }

    public Principal getIssuerDN() {
        return issuer;
    }

    public Date getThisUpdate() {
        return crl.getTbsCertList().getThisUpdate().getDate();
    }

    /**
     * Returns the CRL number extension's value, or null if the CRL has none.
     *
     * @throws IllegalStateException if the extension's value is not an INTEGER
     */
    public BigInteger getCRLNumber() {
        TBSCertList tbs = crl.getTbsCertList();
        Extensions extensions = tbs.getCrlExtensions();
        for (int i = 0; extensions != null && i < extensions.size(); i++) {
            Extension extension = extensions.get(i);
            if (extension.getExtnID().toString().equals(CRL_NUMBER_OID)) {
                ASN1Integer number = new ASN1Integer();
                try {
                    number.decode(extension.getExtnValue().getByteArray());
                } catch (DecodingException e) {
                    throw new IllegalStateException("Bad CRL number extension: " + e.getMessage());
                }
                return number.getValue();
            }
        }
        return null;
    }

    /**
     * Checks the CRL's signature with the issuer's key.
     *
     * @throws GeneralSecurityException if the signature does not verify or cannot be checked
     */
    public void verify(PublicKey key) throws GeneralSecurityException {
        X509CRL platform = (X509CRL)CertificateFactory.getInstance("X.509").generateCRL(
                new ByteArrayInputStream(encoded));
        platform.verify(key);
    }
}
