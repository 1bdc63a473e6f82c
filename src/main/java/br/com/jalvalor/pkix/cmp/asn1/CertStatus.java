package br.com.jalvalor.pkix.cmp.asn1;

/**
 * Name of the RFC 4210 type below, which only appears as a parameter of PKIXCMPVisitor. Nothing
 * in the SDK decodes or builds it, so it is not modelled: It sits inside a body that PKIBody
 * keeps as its encoding (ASN1Any).
 * <pre>
 * CertStatus ::= SEQUENCE { certHash OCTET STRING, certReqId INTEGER, statusInfo PKIStatusInfo
 *     OPTIONAL }
 * </pre>
 */
public class CertStatus {
}
