package br.com.jalvalor.pkix.x509.certstore;

import java.security.GeneralSecurityException;

/**
 * Signature check between two entries, cached in the subject's entry state so each pair is
 * verified once.
 */
public class SignatureFilter {

    private SignatureFilter() {
    }

    /**
     * True when the issuer's public key verifies the subject's signature. A failure of any kind
     * counts as not verified.
     */
    public static boolean verify(final CertEntry subject, final CertEntry issuer) {
        final CertEntryState state = subject.getEntryState();

        if (state.getSignatureVerifiedAgainstCerts().contains(issuer)) {
            return state.getVerifiedIssuerCerts().contains(issuer);
        }

        boolean verified;

        try {
            subject.getCert().verify(issuer.getCert().getPublicKey());
            verified = true;
        } catch (final GeneralSecurityException e) {
            verified = false;
        }

        state.addVerifiedIssuer(issuer, verified);

        return verified;
    }

}
