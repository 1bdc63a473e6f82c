/*
 * Keeps a uniformResourceIdentifier as text. getGeneralName builds a new ASN.1 GeneralName from it
 * on each call, since the superclass field stays null here.
 */
package br.com.jalvalor.pkix.x509.imp;

import br.com.jalvalor.pkix.x509.imp.asn1.GeneralName;

/**
 * A uniformResourceIdentifier GeneralName (type 6).
 */
public class X509URIName extends X509GeneralName {
    private final String text;

    public X509URIName(String text) {
        super(GeneralName.URI_INDEX);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public GeneralName getGeneralName() {
        return new GeneralName().setUniformResourceIdentifier(text);
    }

    public boolean equals(Object obj) {
        // Compares the text exactly, so URIs that differ only in letter case are not equal.
        return (obj instanceof X509URIName) && text.equals(((X509URIName)obj).text);
    }

    public int hashCode() {
        return text.hashCode();
    }
}
