package br.com.jalvalor.asn1;

/**
 * Marks the ASN.1 time types (UTCTime, GeneralizedTime).
 */
public interface ASN1Time {
}
