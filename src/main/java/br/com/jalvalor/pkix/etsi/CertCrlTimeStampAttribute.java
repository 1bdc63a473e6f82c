/*
 * Registers this class in the X509Attribute type registry against the ETSI cert-CRL time-stamp
 * identifier, and reports that identifier as its attribute type. The static block calls register()
 * when the class loads, and a volatile flag makes any later calls to register() skip the registry
 * step.
 */
package br.com.jalvalor.pkix.etsi;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.pkix.etsi.asn1.ETSIConstants;
import br.com.jalvalor.pkix.tsp.TSPToken;
import br.com.jalvalor.pkix.tsp.TokenAttribute;
import br.com.jalvalor.pkix.x509.X509Attribute;

public class CertCrlTimeStampAttribute extends ETSITimeStampTokenAttribute
{
	public static final String OID = ETSIConstants.ID_AA_ETS_CERTCRLTIMESTAMP.toString();

	static
	{
		register();
	}

	public CertCrlTimeStampAttribute()
	{
		super();
	}

	public CertCrlTimeStampAttribute(TSPToken token)
	{
		super(token);
	}

	/**
	 * Set after the first registration; later register() calls see it and return before touching
	 * the registry again.
	 */
	private static volatile boolean ID_AA_ETS_CERTCRLTIMESTAMP;

	public static void register()
	{
		
		// Runs before the flag check, so TokenAttribute.register() is reached on every call, not
		// only the first.
		TokenAttribute.register();
		if (ID_AA_ETS_CERTCRLTIMESTAMP)
			return;
		ID_AA_ETS_CERTCRLTIMESTAMP = true;
		X509Attribute.registerAttributeType(ETSIConstants.ID_AA_ETS_CERTCRLTIMESTAMP, CertCrlTimeStampAttribute.class);
	}

	@Override
	public ASN1ObjectIdentifier getAttributeType()
	{
		return ETSIConstants.ID_AA_ETS_CERTCRLTIMESTAMP;
	}
}
