package br.com.jalvalor.pkix.x509.certstore;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;

/**
 * One chain of entries, from the end cert at index 0 to a trusted cert at the last index.
 */
public class CertChain {

    /**
     * The validators every chain goes through, in this order.
     */
    private static final CertChainValidator[] VALIDATORS = {
            new CertificateStatusValidator()
        };

    private final CertEntry[] entries;

    public CertChain(final CertEntry[] entries) {
        this.entries = entries;
    }

    public int size() {
        return entries.length;
    }

    public CertEntry getEntry(final int index) {
        return entries[index];
    }

    public X509CertificateImpl getCert(final int index) {
        return entries[index].getCert();
    }

    /**
     * Runs each chain validator on this chain; the first failure is thrown. Null params are taken
     * as default params, which skip the status check.
     */
    public void validate(final CertificateValidationParams params)
        throws ValidatorException {
        final CertificateValidationParams validationParams = (params != null)
            ? params : new CertificateValidationParams();

        for (int i = 0; i < VALIDATORS.length; i++) {
            VALIDATORS[i].validate(this, validationParams);
        }
    }

    public void toString(final StringBuffer sb, final String indent) {
        sb.append("\n" + indent + "CertChain {");

        for (int i = 0; i < entries.length; i++) {
            entries[i].toString(sb, indent + "    ");
        }

        sb.append("\n" + indent + "}");
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        toString(sb, "");

        return sb.toString();
    }

}
