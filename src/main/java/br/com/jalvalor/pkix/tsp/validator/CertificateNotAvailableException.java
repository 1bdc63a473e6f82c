package br.com.jalvalor.pkix.tsp.validator;

import strings.StringDecoder;

/**
 * Exception for the case where the signing certificate is not available.
 */
public class CertificateNotAvailableException extends ValidatorException {

    @Override
    public String getMessage() {
        // The message is fixed and does not depend on how the exception was built.
        return StringDecoder.decode(78510);
    }
}
