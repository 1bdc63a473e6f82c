/*
 * Validator failure that wraps a status failure, adding the status message to the caller's text
 * between decoded separators. Both printStackTrace forms print the wrapped trace before this
 * exception's own trace, so the root cause shows first.
 */
package br.com.jalvalor.pkix.x509.certstore;

import strings.StringDecoder;

import java.io.PrintStream;
import java.io.PrintWriter;

public class CertificateStatusInvalidException extends ValidatorException {

    private final CertificateStatusException statusException;

    public CertificateStatusInvalidException(final String s,
        final CertificateStatusException statusException) {
        super(s +
            StringDecoder.decode(30) + statusException.getMessage() + StringDecoder.decode(33));

        this.statusException = statusException;
    }

    public void printStackTrace(final PrintStream s) {
        if (statusException != null) {
            statusException.printStackTrace(s);
        }

        super.printStackTrace(s);
    }

    public void printStackTrace(final PrintWriter s) {
        if (statusException != null) {
            statusException.printStackTrace(s);
        }

        super.printStackTrace(s);
    }

}
