/*
 * Maps the content time-stamp attribute identifier to this class in X509Attribute's registry.
 * Loading the class runs register(), which first calls TokenAttribute.register() and then uses a
 * flag so that its own entry is registered only once.
 */
package br.com.jalvalor.pkix.etsi;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.pkix.etsi.asn1.ETSIConstants;
import br.com.jalvalor.pkix.tsp.TSPToken;
import br.com.jalvalor.pkix.tsp.TokenAttribute;
import br.com.jalvalor.pkix.x509.X509Attribute;

/**
 * The content time-stamp attribute (id-aa-ets-contentTimestamp, ETSI TS 101 733 5.11.4): a signed
 * attribute whose value is a time-stamp token over the signed content.
 */
public class ContentTimeStampAttribute extends ETSITimeStampTokenAttribute
{
	static
	{
		register();
	}

	public ContentTimeStampAttribute()
	{
		super();
	}

	public ContentTimeStampAttribute(TSPToken token)
	{
		super(token);
	}

	/**
	 * Set by the first register call so that later calls skip the second registration.
	 */
	private static volatile boolean ID_AA_ETS_CONTENTTIMESTAMP;

	public static void register()
	{
		// Sits above the flag check, so it runs on every call.
		TokenAttribute.register();
		if (ID_AA_ETS_CONTENTTIMESTAMP)
			return;
		ID_AA_ETS_CONTENTTIMESTAMP = true;
		X509Attribute.registerAttributeType(ETSIConstants.ID_AA_ETS_CONTENTTIMESTAMP, ContentTimeStampAttribute.class);
	}

	@Override
	public ASN1ObjectIdentifier getAttributeType()
	{
		return ETSIConstants.ID_AA_ETS_CONTENTTIMESTAMP;
	}
}
