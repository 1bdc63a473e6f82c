/*
 * Contract for checks run on a whole certificate chain, which fail with ValidatorException.
 */
package br.com.jalvalor.pkix.x509.certstore;

public interface CertChainValidator {

    public void validate(final CertChain chain,
        final CertificateValidationParams params)
        throws ValidatorException;

}
