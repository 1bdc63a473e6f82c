package br.com.jalvalor.pkix.tsp.validator;

import br.com.jalvalor.pkix.tsp.TSPDecodingException;
import br.com.jalvalor.pkix.tsp.TSPToken;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.certstore.CertChain;
import br.com.jalvalor.pkix.x509.certstore.CertChainSet;
import br.com.jalvalor.pkix.x509.certstore.CertStore;

import java.security.cert.X509Certificate;
import java.util.Iterator;

/**
 * Validates that the certificate in the token is a valid signing certificate:
 * it must have the proper extended key usage and be trusted, either directly
 * or through a validated chain to one of the trusted certificates.
 */
public class TokenCertificateValidator extends TokenCertRelatedValidator {

    /**
     * Set only after a chain validates; the early returns leave it as it was, so getChain can
     * return null.
     */
    private CertChain validChain;

    @Override
    protected void performValidation(TSPToken token, TokenValidatorParams params, X509Certificate signerCert)
            throws TokenCertificateException, ValidatorException {
        // The key usage check runs before any trust shortcut, so even a signer trusted through
        // params must carry the proper extended key usage.
        try {
            if (!TSPToken.checkExtendedKeyUsage(signerCert) && params.isForceExplicityTSPExtendedKeyUsage()) {
                throw new TokenCertificateException(TokenCertificateException.WRONG_EXTENDED_KEY_USAGE);
            }
        } catch (TSPDecodingException e) {
            throw new ValidatorException(e);
        }

        if (params.isSignerCertificateTrusted()) {
            // the signer certificate is trusted, accept it.
            return;
        }
        // Accepted when it equals the certificate configured in params, with no chain building.
        if (params.getSignerCertificate() != null && signerCert.equals(params.getSignerCertificate())) {
            // the signer certificate is the one given in the params.
            return;
        }

        CertStore certStore = new CertStore();
        X509CertificateImpl[] trustedCerts = params.getTrustedCertificates();

        // Null trusted certificates with no shortcut above means nothing can vouch for the signer.
        if (trustedCerts == null) {
            // no trusted certificate and signer is not trusted
            throw new TokenCertificateException(TokenCertificateException.CERTIFICATE_NOT_TRUSTED);
        }

        for (int i = 0; i < trustedCerts.length; i++) {
            certStore.add(trustedCerts[i], true);
        }
        // The signer must be an X509CertificateImpl here, or the cast throws ClassCastException.
        certStore.add((X509CertificateImpl) signerCert);

        CertChainSet chainSet = certStore.getCertChains((X509CertificateImpl) signerCert);
        if (chainSet.size() == 0) {
            throw new TokenCertificateException(TokenCertificateException.CERTIFICATE_NOT_TRUSTED);
        }
        Iterator iter = chainSet.iterator();
        // Only the first chain found is validated; when it fails, the others are not tried.
        if (iter.hasNext()) {
            CertChain chain = (CertChain) iter.next();
            try {
                chain.validate(params.getCertValidationParams());
                validChain = chain;
            } catch (br.com.jalvalor.pkix.x509.certstore.ValidatorException e) {
                throw new TokenCertificateException(TokenCertificateException.CERTIFICATE_NOT_TRUSTED, e);
            }
        }

    }

    public CertChain getChain() {
        return validChain;
    }

}
