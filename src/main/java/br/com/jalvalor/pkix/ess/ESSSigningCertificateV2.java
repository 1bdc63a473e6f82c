package br.com.jalvalor.pkix.ess;

/**
 * The SigningCertificateV2 attribute of RFC 5035: its certificate identifiers carry a hash
 * algorithm of their own.
 */
public class ESSSigningCertificateV2 implements ISigningCertificate
{
	private ESSCertificateIDv2[] certIDs;

	public ESSSigningCertificateV2(ESSCertificateIDv2[] certIDs)
	{
		this.certIDs = certIDs;
	}

	public ESSCertificateID[] getCertIDs()
	{
		return certIDs;
	}
}
