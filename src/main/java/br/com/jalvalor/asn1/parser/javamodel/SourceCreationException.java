/*
 * Being an IOException, it passes through the createSource methods without any change to their
 * throws clauses.
 */
package br.com.jalvalor.asn1.parser.javamodel;

import java.io.IOException;

public class SourceCreationException extends IOException {
    public SourceCreationException(String s) {
        super(s);
    }
}
