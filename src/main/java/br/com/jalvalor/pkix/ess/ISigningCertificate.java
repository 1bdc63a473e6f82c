package br.com.jalvalor.pkix.ess;

/**
 * A signing-certificate attribute (RFC 2634 SigningCertificate, RFC 5035 SigningCertificateV2):
 * the list of certificate identifiers whose first names the signer's certificate.
 */
public interface ISigningCertificate
{
	ESSCertificateID[] getCertIDs();
}
