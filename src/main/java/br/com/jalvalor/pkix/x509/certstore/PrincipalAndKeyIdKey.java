/*
 * Combines a PrincipalKey and a ByteArrayKey into one hash-map key. Equality and hashing delegate
 * to those two wrappers, so two keys match only when both parts match.
 */
package br.com.jalvalor.pkix.x509.certstore;

import java.security.Principal;

/**
 * Map key of a name and a key identifier. Both constructors give equal keys for equal values.
 */
public class PrincipalAndKeyIdKey {

    private final PrincipalKey principal;
    private final ByteArrayKey keyId;

    /**
     * Wraps the raw principal and key-id bytes, then delegates to the wrapper constructor, so both
     * constructors build the same key.
     */
    public PrincipalAndKeyIdKey(final Principal principal, final byte[] keyId) {
        this(new PrincipalKey(principal), new ByteArrayKey(keyId));
    }

    public PrincipalAndKeyIdKey(final PrincipalKey principal,
        final ByteArrayKey keyId) {
        this.principal = principal;
        this.keyId = keyId;
    }

    public boolean equals(final Object obj) {
        if (!(obj instanceof PrincipalAndKeyIdKey)) {
            return false;
        }

        final PrincipalAndKeyIdKey other = (PrincipalAndKeyIdKey) obj;

        return principal.equals(other.principal) && keyId.equals(other.keyId);
    }

    /**
     * Uses the usual 31-multiplier combination: a principal hash of 2 and a keyId hash of 5 give
     * 31*2+5 = 67.
     */
    public int hashCode() {
        return (31 * principal.hashCode()) + keyId.hashCode();
    }

    public String toString() {
        return principal + ", " + keyId;
    }

}
