/*
 * Wraps an X509Principal as a directoryName general name. getGeneralName builds a fresh ASN.1
 * GeneralName from the principal's ASN.1 name on each call, because the superclass field stays
 * null for this type.
 */
package br.com.jalvalor.pkix.x509.imp;

import br.com.jalvalor.pkix.x509.X509Principal;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralName;

/**
 * A directoryName GeneralName (type 4).
 */
public class X509DirectoryName extends X509GeneralName {
    private final X509Principal name;

    public X509DirectoryName(X509Principal name) {
        super(GeneralName.DIRECTORY_NAME_INDEX);
        this.name = name;
    }

    public X509Principal getName() {
        return name;
    }

    public GeneralName getGeneralName() {
        return new GeneralName().setDirectoryName(name.getASN1Name());
    }

    /**
     * Equality and hash rest on the principal alone, not on the encoded bytes that X509GeneralName
     * compares.
     */
    public boolean equals(Object obj) {
        return (obj instanceof X509DirectoryName) && name.equals(((X509DirectoryName)obj).name);
    }

    public int hashCode() {
        return name.hashCode();
    }
}
