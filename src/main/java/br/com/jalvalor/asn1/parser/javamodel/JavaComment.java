package br.com.jalvalor.asn1.parser.javamodel;

/**
 * The comment of a generated type. Nothing fills it yet, so it writes nothing.
 */
public class JavaComment {
}
