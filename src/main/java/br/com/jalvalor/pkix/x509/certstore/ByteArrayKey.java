package br.com.jalvalor.pkix.x509.certstore;

import br.com.jalvalor.misc.Tools;

import java.util.Arrays;

/**
 * Map key holding a byte string, such as a key identifier; equal contents give equal keys.
 */
public class ByteArrayKey {

    private final byte[] value;

    public ByteArrayKey(final byte[] value) {
        this.value = value;
    }

    public boolean equals(final Object obj) {
        if (!(obj instanceof ByteArrayKey)) {
            return false;
        }

        return Arrays.equals(value, ((ByteArrayKey) obj).value);
    }

    public int hashCode() {
        return Arrays.hashCode(value);
    }

    public String toString() {
        return (value == null) ? "null" : Tools.toHex(value);
    }

}
