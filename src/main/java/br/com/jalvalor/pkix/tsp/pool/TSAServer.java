package br.com.jalvalor.pkix.tsp.pool;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;

/**
 * A time-stamp authority that a signer asks for tokens (RFC 3161): where it is reached, its
 * precedence among the other authorities, and the certificates that its tokens are checked with.
 */
public class TSAServer
{
	private final String location;

	private final int precedence;

	private final X509CertificateImpl[] certificates;

	/**
	 * @param location the http or https URL that takes the authority's requests.
	 * @param precedence authorities with a lower value are asked first.
	 * @param certificates the authority's chain, its own certificate first; null to take its
	 *        tokens unchecked.
	 */
	public TSAServer(String location, int precedence, X509CertificateImpl[] certificates)
	{
		this.location = location;
		this.precedence = precedence;
		this.certificates = certificates;
	}

	public String getLocation()
	{
		return location;
	}

	public int getPrecedence()
	{
		return precedence;
	}

	/**
	 * @return the authority's chain, its own certificate first, or null.
	 */
	public X509CertificateImpl[] getCertificates()
	{
		return certificates;
	}
}
