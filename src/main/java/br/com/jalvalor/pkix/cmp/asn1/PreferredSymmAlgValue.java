package br.com.jalvalor.pkix.cmp.asn1;

/**
 * Name of the RFC 4210 type below, which only appears as a parameter of PKIXCMPVisitor. Nothing
 * in the SDK decodes or builds it, so it is not modelled: InfoTypeAndValue keeps such a value as
 * its encoding (ASN1Any).
 * <pre>
 * value of id-it-preferredSymmAlg ::= AlgorithmIdentifier
 * </pre>
 */
public class PreferredSymmAlgValue {
}
