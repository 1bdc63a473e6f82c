/*
 * Wraps one DER certificate as a platform X509Certificate by reading the same bytes twice. The
 * constructor first decodes them into the SDK's ASN.1 Certificate and builds the subject, issuer
 * and extension views from its TBS part. It then parses them again with the platform's X.509
 * CertificateFactory, so both readings must succeed before an instance exists. All fields are
 * final and set only in the constructor, so each getter either reads the decoded tree or forwards
 * to the platform certificate, and later calls never change either view.
 */
package br.com.jalvalor.pkix.x509;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkix.PKIXCertificate;
import br.com.jalvalor.pkix.x509.exp.asn1.Certificate;
import br.com.jalvalor.pkix.x509.exp.asn1.TBSCertificate;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Set;

/**
 * An X.509 certificate (RFC 5280), decoded with the SDK's ASN.1 types. Its names, serial number,
 * validity and extensions come from that decoding; the signature and key work is handed on to
 * the platform's own X.509 certificate for the same encoding.
 */
public class X509CertificateImpl extends X509Certificate implements PKIXCertificate {
    private static final long serialVersionUID = 1L;

    private final byte[] encoded;

    private final Certificate certificate;

    private final X509Principal subject;

    private final X509Principal issuer;

    private final X509Extensions extensions;

    /** The platform's certificate for the same encoding. */
    private final X509Certificate platform;

    /**
     * Reads a certificate.
     *
     * @param encoded the DER encoding of the certificate
     * @throws X509Exception if it is not a well-formed certificate
     */
    public X509CertificateImpl(byte[] encoded) throws X509Exception {
        // The clone keeps later changes to the caller's array out of both parses and out of
        // getEncoded, which hands out a further clone each time.
        this.encoded = (byte[])encoded.clone();
        certificate = new Certificate();
        try {
            // Failure here is wrapped with its cause, so callers get one checked type for bytes
            // that are not a certificate.
            certificate.decode(this.encoded);
        } catch (DecodingException e) {
            throw new X509Exception("The bytes are not an encoded certificate", e);
        }
        TBSCertificate tbs = certificate.getTbsCertificate();
        // X509Principal can itself throw X509Exception when a name cannot be re-encoded; that
        // failure leaves this constructor unchanged.
        subject = new X509Principal(tbs.getSubject());
        issuer = new X509Principal(tbs.getIssuer());
        // Given null, X509Extensions builds an empty map, so a certificate without extensions
        // still gives a non-null getExtensions result.
        extensions = new X509Extensions(tbs.getExtensions());
        try {
            // The platform parses the cloned bytes, not the caller's array, so both views describe
            // the same encoding; if the platform rejects what the SDK accepted, construction
            // fails.
            platform = (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(this.encoded));
        } catch (CertificateException e) {
            throw new X509Exception("The certificate cannot be read", e);
        }
    }

    /**
     * Reads another implementation's certificate.
     *
     * @param cert the certificate
     * @throws X509Exception if it cannot be encoded or read
     */
    public X509CertificateImpl(X509Certificate cert) throws X509Exception {
        // encodingOf is static because the delegating this(...) call must come first, which leaves
        // no room for a try block in this constructor.
        this(encodingOf(cert));
    }

    private static byte[] encodingOf(X509Certificate cert) throws X509Exception {
        try {
            return cert.getEncoded();
        } catch (CertificateEncodingException e) {
            throw new X509Exception("The certificate cannot be encoded", e);
        }
    }

    /**
     * Returns the extensions; empty when the certificate has none.
     */
    public X509Extensions getExtensions() {
        return extensions;
    }

    public X509Principal getSubject() {
        return subject;
    }

    public X509Principal getIssuer() {
        return issuer;
    }

    /**
     * Tells whether the certificate is self-signed: issued to its own issuer, and its signature
     * verifies with its own public key.
     */
    public boolean isSelfSign() {
        // Differing names end the check before any key or signature work; equality is
        // X509Principal.equals, the canonical name comparison.
        if (!subject.equals(issuer)) {
            return false;
        }
        try {
            verify(getPublicKey());
            return true;
        } catch (Exception e) {
            // Any verify failure, such as a wrong key, an unknown algorithm or a missing provider,
            // is read as not self-signed rather than passed on.
            return false;
        }
    }

    public byte[] getEncoded() throws CertificateEncodingException {
        return (byte[])encoded.clone();
    }

    public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException,
            InvalidKeyException, NoSuchProviderException, SignatureException {
        platform.verify(key);
    }

    public void verify(PublicKey key, String sigProvider) throws CertificateException,
            NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
        platform.verify(key, sigProvider);
    }

    public String toString() {
        return platform.toString();
    }

    public PublicKey getPublicKey() {
        return platform.getPublicKey();
    }

    public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
        checkValidity(new Date());
    }

    public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException {
        // Expiry is tested before the start date, and both tests are strict, so a date equal to
        // notAfter or notBefore counts as valid.
        if (date.after(getNotAfter())) {
            throw new CertificateExpiredException("The certificate expired on " + getNotAfter());
        }
        if (date.before(getNotBefore())) {
            throw new CertificateNotYetValidException("The certificate is valid from " + getNotBefore());
        }
    }

    /**
     * Returns the version: 1, 2 or 3.
     */
    public int getVersion() {
        TBSCertificate tbs = certificate.getTbsCertificate();
        // An absent version field means v1; otherwise the encoded value is one less than the
        // version, so a v3 certificate holds 2 and gives 3.
        return tbs.getVersion() == null ? 1 : tbs.getVersion().getValue().intValue() + 1;
    }

    public BigInteger getSerialNumber() {
        return certificate.getTbsCertificate().getSerialNumber().getValue();
    }

    public Principal getIssuerDN() {
        return issuer;
    }

    public Principal getSubjectDN() {
        return subject;
    }

    public Date getNotBefore() {
        return certificate.getTbsCertificate().getValidity().getNotBefore().getDate();
    }

    public Date getNotAfter() {
        return certificate.getTbsCertificate().getValidity().getNotAfter().getDate();
    }

    public byte[] getTBSCertificate() throws CertificateEncodingException {
        return platform.getTBSCertificate();
    }

    public byte[] getSignature() {
        return platform.getSignature();
    }

    public String getSigAlgName() {
        return platform.getSigAlgName();
    }

    public String getSigAlgOID() {
        // The OID comes from the outer signatureAlgorithm of the decoded tree, while the name and
        // parameters come from the platform's parse.
        return certificate.getSignatureAlgorithm().getAlgorithm().toString();
    }

    public byte[] getSigAlgParams() {
        return platform.getSigAlgParams();
    }

    public boolean[] getIssuerUniqueID() {
        return platform.getIssuerUniqueID();
    }

    public boolean[] getSubjectUniqueID() {
        return platform.getSubjectUniqueID();
    }

    public boolean[] getKeyUsage() {
        return platform.getKeyUsage();
    }

    public int getBasicConstraints() {
        return platform.getBasicConstraints();
    }

    public boolean hasUnsupportedCriticalExtension() {
        return platform.hasUnsupportedCriticalExtension();
    }

    public Set getCriticalExtensionOIDs() {
        return platform.getCriticalExtensionOIDs();
    }

    public Set getNonCriticalExtensionOIDs() {
        return platform.getNonCriticalExtensionOIDs();
    }

    public byte[] getExtensionValue(String oid) {
        // Unlike getExtensions, which gives decoded objects, this returns the platform's raw
        // encoded extension value for a dotted OID, or null when absent.
        return platform.getExtensionValue(oid);
    }
}
