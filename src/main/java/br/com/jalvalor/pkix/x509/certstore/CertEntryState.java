/*
 * Per-entry working state: a flag set once a parent has been found, the issuers tried against this
 * entry's signature and the subset that verified, and a cached self-signed answer, where null
 * means not yet computed.
 */
package br.com.jalvalor.pkix.x509.certstore;

class CertEntryState {

    private boolean notTop;
    private CertSet signatureVerifiedAgainstCerts = new CertSet();
    private CertSet verifiedIssuerCerts = new CertSet();
    private Boolean selfSigned;

    public CertEntryState() {
    }

    public void setNotTop() {
        this.notTop = true;
    }

    public boolean isNotTop() {
        return notTop;
    }

    public CertSetView getSignatureVerifiedAgainstCerts() {
        return signatureVerifiedAgainstCerts;
    }

    public CertSetView getVerifiedIssuerCerts() {
        return verifiedIssuerCerts;
    }

    /**
     * Every issuer tried is recorded whether or not it verified; only the verified ones also go
     * into verifiedIssuerCerts.
     */
    public void addVerifiedIssuer(final CertEntry cert,
        final boolean verified) {
        signatureVerifiedAgainstCerts.add(cert);

        if (verified) {
            verifiedIssuerCerts.add(cert);
        }
    }

    public Boolean isSelfSigned() {
        return selfSigned;
    }

    public void setSelfSigned(final boolean selfSigned) {
        this.selfSigned = new Boolean(selfSigned);
    }

}
