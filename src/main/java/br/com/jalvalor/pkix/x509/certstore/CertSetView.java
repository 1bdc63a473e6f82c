/*
 * Read-only view of a certificate set; because it extends CertSetViewFilter, any view can be
 * passed where a filter is expected.
 */
package br.com.jalvalor.pkix.x509.certstore;

import java.math.BigInteger;
import java.security.Principal;
import java.util.Iterator;

public interface CertSetView extends CertSetViewFilter {

    CertSetView filter(CertSetViewFilter filter);

    boolean contains(IssuerSerialKey eys);

    boolean contains(CertEntry cert);

    boolean contains(Principal issuer, BigInteger serialNumber);

    CertEntry[] getEntries();

    Iterator iterator();

    int size();

    void toString(StringBuffer sb, String indent);

    String toString();

}
