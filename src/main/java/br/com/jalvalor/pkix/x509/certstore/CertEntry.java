/*
 * Wraps one X509 certificate together with the lookup keys a store indexes it by, all computed
 * once at construction: subject, issuer, issuer plus serial, and, when the extensions are present,
 * the authority and subject key identifiers paired with the issuer and subject names. It also
 * carries a trusted flag, custom properties that are never null, and a per-entry state object that
 * caches the self-signed result and lookup progress. isSelfSigned uses the key-identifier pairs to
 * skip a signature check when they show the certificate cannot be its own issuer.
 */
package br.com.jalvalor.pkix.x509.certstore;

import strings.StringDecoder;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Extensions;
import br.com.jalvalor.pkix.x509.extns.X509AuthorityKeyIdentifierExtension;
import br.com.jalvalor.pkix.x509.extns.X509SubjectKeyIdentifierExtension;

public class CertEntry {

    private final BigIntegerKey serialNumberKey;
    private final PrincipalKey subjectKey;
    private final PrincipalKey issuerKey;
    private final IssuerSerialKey issuerSerialKey;
    private final ByteArrayKey authorityKeyIdKey;
    private final ByteArrayKey subjectKeyIdKey;
    /**
     * Issuer name paired with the authority key identifier; null when the certificate has no
     * extensions or no authority key identifier, so callers must check before they index by it.
     */
    private final PrincipalAndKeyIdKey issuerAndKeyIdKey;
    /**
     * Subject name paired with the subject key identifier; null under the same conditions for the
     * subject key identifier extension.
     */
    private final PrincipalAndKeyIdKey subjectAndKeyIdKey;
    private final boolean trusted;
    private final X509CertificateImpl cert;
    /**
     * Mutable state, shared with the store through getEntryState, unlike the final keys above.
     */
    private final CertEntryState state = new CertEntryState();
    private final CustomProperties customProperties;

    public CertEntry(final X509CertificateImpl cert) {
        // When no properties are given, the full constructor fills in an empty CustomProperties,
        // and the entry is marked untrusted.
        this(cert, null);
    }

    public CertEntry(final X509CertificateImpl cert,
        final CustomProperties customProperties) {
        this(cert, false, customProperties);
    }

    public CertEntry(final X509CertificateImpl cert, final boolean trusted) {
        this(cert, trusted, null);
    }

    public CertEntry(final X509CertificateImpl cert, final boolean trusted,
        final CustomProperties customProperties) {
        this.cert = cert;
        this.serialNumberKey = new BigIntegerKey(cert.
                getSerialNumber());
        subjectKey = new PrincipalKey(cert.
                getSubjectDN());

        issuerKey = new PrincipalKey(cert.
                getIssuerDN());

        // Issuer plus serial is the identity key: sets and the store treat two entries with equal
        // issuerSerialKey as the same certificate.
        issuerSerialKey = new IssuerSerialKey(issuerKey, serialNumberKey);

        final X509Extensions extensions = cert.getExtensions();

        // All four key-identifier fields are final, so every branch below must assign each of them
        // exactly once.
        if (extensions != null) {

            final X509AuthorityKeyIdentifierExtension authKeyIdExtn = (X509AuthorityKeyIdentifierExtension)
                extensions.getExtension(X509AuthorityKeyIdentifierExtension.
                    OID);

            if (authKeyIdExtn != null) {
                authorityKeyIdKey = new ByteArrayKey(authKeyIdExtn.
                        getKeyId());

                issuerAndKeyIdKey = new PrincipalAndKeyIdKey(issuerKey,
                        authorityKeyIdKey);
            } else {
                authorityKeyIdKey = null;
                issuerAndKeyIdKey = null;
            }

            final X509SubjectKeyIdentifierExtension subjKeyIdExtn = (X509SubjectKeyIdentifierExtension)
                extensions.getExtension(X509SubjectKeyIdentifierExtension.
                    OID);

            if (subjKeyIdExtn != null) {
                subjectKeyIdKey = new ByteArrayKey(subjKeyIdExtn.
                        getKeyId());

                subjectAndKeyIdKey = new PrincipalAndKeyIdKey(subjectKey,
                        subjectKeyIdKey);
            } else {
                subjectKeyIdKey = null;
                subjectAndKeyIdKey = null;
            }
        } else {
            authorityKeyIdKey = null;
            issuerAndKeyIdKey = null;
            subjectKeyIdKey = null;
            subjectAndKeyIdKey = null;
        }

        this.trusted = trusted;

        this.customProperties = (customProperties != null) ? customProperties
                                                           : new CustomProperties();
    }

    public BigIntegerKey getSerialNumberKey() {
        return serialNumberKey;
    }

    public PrincipalKey getSubjectKey() {
        return subjectKey;
    }

    public PrincipalKey getIssuerKey() {
        return issuerKey;
    }

    public IssuerSerialKey getIssuerSerialKey() {
        return issuerSerialKey;
    }

    public ByteArrayKey getAuthorityKeyIdKey() {
        return authorityKeyIdKey;
    }

    public ByteArrayKey getSubjectKeyIdKey() {
        return subjectKeyIdKey;
    }

    public PrincipalAndKeyIdKey getIssuerAndKeyIdKey() {
        return issuerAndKeyIdKey;
    }

    public PrincipalAndKeyIdKey getSubjectAndKeyIdKey() {
        return subjectAndKeyIdKey;
    }

    public X509CertificateImpl getCert() {
        return cert;
    }

    public boolean isTrusted() {
        return this.trusted;
    }

    public CustomProperties getCustomProperties() {
        return customProperties;
    }

    /**
     * Compares only the names; a self-issued certificate may still be signed by a different key.
     */
    public boolean isSelfIssued() {
        return this.issuerKey.equals(this.subjectKey);
    }

    /**
     * Computed once and cached in state. Example: if issuer plus AKI and subject plus SKI are both
     * present but hold different key ids, the result is false with no signature check; if either
     * is absent or the two are equal, the certificate's signature is verified against its own key.
     */
    public boolean isSelfSigned() {
        Boolean selfSigned = this.state.isSelfSigned();

        if (selfSigned == null) {
            if ((issuerAndKeyIdKey == null) || (subjectAndKeyIdKey == null) ||
                    issuerAndKeyIdKey.equals(subjectAndKeyIdKey)) {
                // we don't know or the key identifiers match
                selfSigned = new Boolean(SignatureFilter.verify(
                            this, this));
            } else {
                selfSigned = Boolean.FALSE;
            }

            this.state.setSelfSigned(selfSigned.booleanValue());
        }

        return selfSigned.booleanValue();
    }

    /**
     * Writes subject, issuer-serial, both key identifiers (printed as null when absent), the
     * trusted flag and the custom properties, each on its own line prefixed by the indent.
     */
    public void toString(final StringBuffer sb, final String indent) {
        sb.append(StringDecoder.decode(2018) + indent +
            StringDecoder.decode(77198));
        sb.append(indent + StringDecoder.decode(77210) + subjectKey +
            StringDecoder.decode(2018));
        sb.append(indent + StringDecoder.decode(77223) + issuerSerialKey +
            StringDecoder.decode(2018));
        sb.append(indent + StringDecoder.decode(77241) + authorityKeyIdKey +
            StringDecoder.decode(2018));
        sb.append(indent + StringDecoder.decode(77261) + subjectKeyIdKey +
            StringDecoder.decode(2018));
        sb.append(indent + StringDecoder.decode(77279) + trusted +
            StringDecoder.decode(2018));
        sb.append(indent + StringDecoder.decode(77289));
        customProperties.toString(sb,
            indent + StringDecoder.decode(2046));
        sb.append(StringDecoder.decode(2018) + indent +
            StringDecoder.decode(2256));
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        toString(sb, "");

        return sb.toString();
    }

    /**
     * Package-private, so only classes in this package reach the cached state.
     */
    CertEntryState getEntryState() {
        return state;
    }

}
