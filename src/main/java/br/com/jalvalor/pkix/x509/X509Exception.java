package br.com.jalvalor.pkix.x509;

import java.security.GeneralSecurityException;

/**
 * Raised when an X.509 structure (certificate, CRL, name, extension) cannot be read or built.
 */
public class X509Exception extends GeneralSecurityException {
    private static final long serialVersionUID = 1L;

    public X509Exception(String message) {
        super(message);
    }

    public X509Exception(String message, Throwable cause) {
        super(message, cause);
    }
}
