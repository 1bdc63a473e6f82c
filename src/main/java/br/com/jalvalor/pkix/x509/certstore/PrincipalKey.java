package br.com.jalvalor.pkix.x509.certstore;

import java.security.Principal;

/**
 * Map key holding a name; it is equal to another key when the principals are equal.
 */
public class PrincipalKey {

    private final Principal principal;

    public PrincipalKey(final Principal principal) {
        this.principal = principal;
    }

    public boolean equals(final Object obj) {
        if (!(obj instanceof PrincipalKey)) {
            return false;
        }

        return principal.equals(((PrincipalKey) obj).principal);
    }

    public int hashCode() {
        return principal.hashCode();
    }

    public String toString() {
        return principal.getName();
    }

}
