package br.com.jalvalor.pkix.x509.certstore;

import java.math.BigInteger;
import java.security.Principal;

/**
 * Map key of an issuer name and a serial number, which together name one certificate. Both
 * constructors give equal keys for equal values.
 */
public class IssuerSerialKey {

    private final PrincipalKey issuer;
    private final BigIntegerKey serialNumber;

    public IssuerSerialKey(final Principal issuer, final BigInteger serialNumber) {
        this(new PrincipalKey(issuer), new BigIntegerKey(serialNumber));
    }

    public IssuerSerialKey(final PrincipalKey issuer,
        final BigIntegerKey serialNumber) {
        this.issuer = issuer;
        this.serialNumber = serialNumber;
    }

    public boolean equals(final Object obj) {
        if (!(obj instanceof IssuerSerialKey)) {
            return false;
        }

        final IssuerSerialKey other = (IssuerSerialKey) obj;

        return issuer.equals(other.issuer) &&
        serialNumber.equals(other.serialNumber);
    }

    public int hashCode() {
        return (31 * issuer.hashCode()) + serialNumber.hashCode();
    }

    public String toString() {
        return issuer + ", " + serialNumber;
    }

}
