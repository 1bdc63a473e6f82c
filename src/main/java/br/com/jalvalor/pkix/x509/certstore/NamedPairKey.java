package br.com.jalvalor.pkix.x509.certstore;

/**
 * Map key of a property name and its value; equal names and equal values give equal keys.
 */
public class NamedPairKey {

    private final String name;
    private final Object value;

    public NamedPairKey(final String name, final Object value) {
        this.name = name;
        this.value = value;
    }

    public boolean equals(final Object obj) {
        if (!(obj instanceof NamedPairKey)) {
            return false;
        }

        final NamedPairKey other = (NamedPairKey) obj;

        return name.equals(other.name) &&
        ((value == null) ? (other.value == null) : value.equals(other.value));
    }

    public int hashCode() {
        return (31 * name.hashCode()) + ((value == null) ? 0 : value.hashCode());
    }

    public String toString() {
        return name + "=" + value;
    }

}
