package br.com.jalvalor.pkix.x509.certstore;

/**
 * Thrown by a chain validator when a chain fails one of its checks.
 */
public class ValidatorException extends Exception {

    public ValidatorException(final String s) {
        super(s);
    }

}
