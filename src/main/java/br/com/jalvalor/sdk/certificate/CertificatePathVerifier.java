/*
 * Checks each CA certificate of a path built by CertificatePath, from index 1 upward, writing the
 * results back into that path's statuses. Each CA is checked alone by a fresh CertificateVerifier
 * at validityDate, and its signature is checked against the next element's key. A self-signed last
 * element is checked against its own key. CRL, OCSP and error results are copied into the path's
 * entry. The end certificate at index 0 is not checked here, and a one-element path is marked
 * untrusted.
 */
package br.com.jalvalor.sdk.certificate;

import br.com.jalvalor.pkix.x509.X509CRLImpl;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.sdk.certificate.exceptions.CertificateVerifierException;
import br.com.jalvalor.sdk.certificate.exceptions.NotTrustedCertificateException;
import br.com.jalvalor.sdk.crl.CRLManager;
import br.com.jalvalor.sdk.manager.CertificateManager;

import java.security.PublicKey;
import java.util.Date;

public class CertificatePathVerifier
{
	private CRLManager crlManager;
	CertificateManager manager;
	private Date validityDate;
	private boolean useDefaultVerifiers;
	/**
	 * Defaults to false and is passed on only when a CRL manager is present.
	 */
	private boolean checkOcsp;

	public CertificatePathVerifier(CertificateManager manager, Date d,
			CRLManager crlManager, boolean useDefaultVerifiers)
	{
		this.validityDate = d;
		this.crlManager = crlManager;
		this.manager = manager;
		this.useDefaultVerifiers = useDefaultVerifiers;
	}

	public CertificatePathVerifier(CertificateManager manager, Date d, CRLManager crlManager)
	{
		this(manager, d, crlManager, true);
	}

	/**
	 * Example with [end, ca, root]: i=1 is checked with the key at index 2; i=2 is last, so
	 * parentPosition stays 2 and it is checked with its own key, but only if it is self-signed. A
	 * last element that is not self-signed is skipped.
	 */
	public void verify(CertificateStatus[] verificationPath)
	{
		if (verificationPath.length > 1)
		{
			for (int i = 1; i < verificationPath.length; i++)
			{
				int parentPosition = i;
				boolean verify = false;
				if (i != verificationPath.length - 1)
				{
					verify = true;
					parentPosition++;
				}
				else if (verificationPath[i].isSelfSigned())
				{
					verify = true;
				}

				if (verify)
				{
					PublicKey parentPubKey = verificationPath[parentPosition].getCertificate().getPublicKey();

					CertificateVerifier verifier = createVerifier();

					CertificateStatusChain statuses = verifier.verify(new X509CertificateImpl[]
									{ verificationPath[i].getCertificate() }, this.validityDate);
					try
					{
						verifier.verifySignature(verificationPath[i].getCertificate(), parentPubKey);
					}
					catch (CertificateVerifierException e)
					{
						statuses.getCertStatusList()[0].addException(e);
					}

					// Errors go to the path's own status, which is what callers inspect after
					// verify returns.
					copyRevocationInfo(statuses.getCertStatusList()[0], verificationPath[i]);
				}

			}

		}
		else
		{
			verificationPath[0].addException(new NotTrustedCertificateException());
		}
	}

	/**
	 * 
	 * Creates and configures the verification service.
	 * 
	 * @return CertificateVerifier instance.
	 */
	private CertificateVerifier createVerifier()
	{
		// Without a CRL manager, the default verifiers are turned off and a validity-date check is
		// added in their place. Every verifier also requires CA basic constraints and the key
		// usage bit at index 5.
		CertificateVerifier verifier = new CertificateVerifier(false, this.manager, this.crlManager, this.useDefaultVerifiers);
		if (this.crlManager == null) {
			verifier.setUseDefaultVerifiers(false);
			verifier.addVerifier(new ValidityDateVerifier(this.validityDate));
		}
		else
		{
			verifier.setCheckOCSPIfSupported(this.checkOcsp);
		}


		verifier.addVerifier(new BasicConstraintVerifier(true));
		verifier.addVerifier(new KeyUsageVerifier(new int[]
						{ 5 }));
		return verifier;
	}


	/**
	 * CRLs and OCSP data are always copied, but exceptions only when the source status is not OK;
	 * the target's addException drops repeats of the same class.
	 */
	private void copyRevocationInfo(CertificateStatus source, CertificateStatus target)
	{
		X509CRLImpl[] crls = source.getCrlInfo();
		for (int i = 0; i < crls.length; i++)
		{
			target.addCrlInfo(crls[i]);
		}

		target.setOcspInfo(source.getOcspInfo());

		if (source.getStatus() == CertificateStatus.STATUS_OK)
		{
			return;
		}

		CertificateVerifierException[] exceptions = source.getExceptionList();
		for (int i = 0; i < exceptions.length; i++)
		{
			target.addException(exceptions[i]);
		}
	}

	public void setCheckOCSPIfSupported(boolean checkOcsp) {
		this.checkOcsp = checkOcsp;
	}

}
