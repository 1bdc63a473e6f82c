/*
 * Checks the token's signature in two steps: the signer certificate must be valid at the token's
 * generation time, and then the signed message must verify with that certificate.
 */
package br.com.jalvalor.pkix.tsp.validator;

import br.com.jalvalor.pkcs.pkcs7.PKCS7MessageException;
import br.com.jalvalor.pkix.tsp.TSPToken;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Valida a assinatura do token (campo signature do SignedMessage).
 */ 
public class TokenSignatureValidator extends TokenCertRelatedValidator {

    @Override
    protected void performValidation(TSPToken token, TokenValidatorParams params, X509Certificate signerCert)
            throws TokenSignatureException, ValidatorException {

        try {
            // Using the generation time instead of the current time lets a certificate that
            // expired after the token was issued still pass.
            signerCert.checkValidity(token.getTokenInfo().getGenTime());
        } catch (CertificateException e) {
            throw new TokenSignatureException(TokenSignatureException.CERT_EXPIRED_OR_NOT_VALID_YET, e);
        }

        // Only message-level failures count as an invalid signature, while missing algorithms,
        // missing providers and other security errors become a plain ValidatorException. The two
        // specific catches must come before GeneralSecurityException, their superclass.
        try {
            token.getSignedMessage().verifySignature(signerCert);
        } catch (PKCS7MessageException e) {
            throw new TokenSignatureException(TokenSignatureException.INVALID_SIGNATURE, e);
        } catch (NoSuchAlgorithmException e) {
            throw new ValidatorException(e);
        } catch (NoSuchProviderException e) {
            throw new ValidatorException(e);
        } catch (GeneralSecurityException e) {
            throw new ValidatorException(e);
        }
    }
}
