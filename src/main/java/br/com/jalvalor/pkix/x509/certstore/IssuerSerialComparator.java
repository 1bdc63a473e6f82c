package br.com.jalvalor.pkix.x509.certstore;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;

/**
 * Compares chains entry by entry, by issuer name and then serial number, starting at the end
 * cert; a chain that is a prefix of another comes first. Only chains of the same certs in the same
 * order are equal.
 */
public class IssuerSerialComparator implements ChainComparator {

    public IssuerSerialComparator() {
    }

    public int compare(final CertChain chain1, final CertChain chain2) {
        final int size = Math.min(chain1.size(), chain2.size());

        for (int i = 0; i < size; i++) {
            final X509CertificateImpl cert1 = chain1.getCert(i);
            final X509CertificateImpl cert2 = chain2.getCert(i);

            int result = cert1.getIssuerDN().getName().compareTo(
                    cert2.getIssuerDN().getName());

            if (result == 0) {
                result = cert1.getSerialNumber().compareTo(
                        cert2.getSerialNumber());
            }

            if (result != 0) {
                return result;
            }
        }

        return chain1.size() - chain2.size();
    }

}
