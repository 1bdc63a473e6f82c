package br.com.jalvalor.pkcs.pkcs12;

import java.security.GeneralSecurityException;

/**
 * Checked security exception for PKCS#12 failures: a PFX that cannot be read or written, a wrong
 * MAC, a safe that cannot be decrypted. It carries a message and may carry a cause.
 */
public class PKCS12Exception extends GeneralSecurityException
{
    public PKCS12Exception(String message) {
        super(message);
    }

    public PKCS12Exception(String message, Throwable cause) {
        super(message, cause);
    }
}
