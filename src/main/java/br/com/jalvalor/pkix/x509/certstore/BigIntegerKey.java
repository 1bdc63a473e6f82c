package br.com.jalvalor.pkix.x509.certstore;

import java.math.BigInteger;

/**
 * Map key holding a number, such as a serial number; equal numbers give equal keys.
 */
public class BigIntegerKey {

    private final BigInteger value;

    public BigIntegerKey(final BigInteger value) {
        this.value = value;
    }

    public boolean equals(final Object obj) {
        if (!(obj instanceof BigIntegerKey)) {
            return false;
        }

        return value.equals(((BigIntegerKey) obj).value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        return value.toString();
    }

}
