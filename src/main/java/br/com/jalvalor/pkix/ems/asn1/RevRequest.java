package br.com.jalvalor.pkix.ems.asn1;

/**
 * Name of the CMC (RFC 5272) revocation request below, which only appears as a parameter of
 * EnrollmentMessageSyntaxVisitor. Nothing in the SDK decodes or builds it, so it is not modelled.
 * <pre>
 * RevokeRequest ::= SEQUENCE { issuerName Name, serialNumber INTEGER, reason CRLReason,
 *     invalidityDate GeneralizedTime OPTIONAL, passphrase OCTET STRING OPTIONAL,
 *     comment UTF8String OPTIONAL }
 * </pre>
 */
public class RevRequest {
}
