package br.com.jalvalor.pkix.ocsp;

/**
 * An OCSP response (RFC 2560, 4.2.1) as a certificate status keeps it; only its type is used.
 */
public class OCSPResponse
{
}
