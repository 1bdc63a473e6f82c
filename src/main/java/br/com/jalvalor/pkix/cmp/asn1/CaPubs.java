package br.com.jalvalor.pkix.cmp.asn1;

/**
 * Name of the RFC 4210 type below, which only appears as a parameter of PKIXCMPVisitor. Nothing
 * in the SDK decodes or builds it, so it is not modelled: It sits inside a body that PKIBody
 * keeps as its encoding (ASN1Any).
 * <pre>
 * caPubs [1] SEQUENCE SIZE (1..MAX) OF CMPCertificate (in CertRepMessage)
 * </pre>
 */
public class CaPubs {
}
