package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.pkix.x509.exp.asn1.DirectoryString;

/**
 * <pre>
 * UnstructuredAddress ::= DirectoryString {pkcs-9-ub-unstructuredAddress}
 * </pre>
 * The alternatives and their which() indexes are those of DirectoryString.
 */
public class UnstructuredAddress extends DirectoryString {

    public UnstructuredAddress() {
        super();
    }
}
