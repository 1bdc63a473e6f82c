package br.com.jalvalor.sdk.app.util.security;

import java.security.cert.CertSelector;
import java.security.cert.Certificate;

/**
 * A certificate filter that keeps every certificate.
 */
public class AcceptAllFilter implements CertSelector
{
	public boolean match(Certificate cert)
	{
		return true;
	}

	public Object clone()
	{
		return new AcceptAllFilter();
	}
}
