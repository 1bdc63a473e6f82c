package br.com.jalvalor.pkix.cmp.asn1;

/**
 * Name of the RFC 4210 type below, which only appears as a parameter of PKIXCMPVisitor. Nothing
 * in the SDK decodes or builds it, so it is not modelled: PKIBody keeps a body of this type as
 * its encoding (ASN1Any).
 * <pre>
 * CertAnnContent ::= CMPCertificate
 * </pre>
 */
public class CertAnnContent {
}
