package br.com.jalvalor.pkix.etsi.asn1;

/**
 * Name of the ETSI TS 101 733 (RFC 5126) type below, which only appears as a parameter of
 * ETSIVisitor. Nothing in the SDK decodes or builds it, so it is not modelled.
 * <pre>
 * PostalAddress ::= SEQUENCE SIZE(1..6) OF DirectoryString
 * </pre>
 */
public class PostalAddress {
}
