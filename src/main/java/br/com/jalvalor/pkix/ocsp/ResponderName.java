/*
 * Holds the byName alternative of a ResponderID as an X509Principal and delegates equality,
 * hashing and printing to that principal.
 */
package br.com.jalvalor.pkix.ocsp;

import br.com.jalvalor.pkix.ocsp.asn1.ResponderID;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;

/**
 * A responder identified by its distinguished name (the byName alternative).
 */
public class ResponderName extends ResponderIdentifier
{
	private X509Principal name;

	public ResponderName(ResponderID responderID) throws OCSPEncodingException
	{
		super(responderID);
		// The check runs before getByName, whose cast is valid only for byName. A name that
		// X509Principal cannot read becomes OCSPEncodingException, with the X509Exception kept as
		// its cause.
		if (responderID.which() != ResponderID.BY_NAME_INDEX)
		{
			throw new OCSPEncodingException("ResponderID does not hold a name");
		}
		try
		{
			name = new X509Principal(responderID.getByName());
		}
		catch (X509Exception e)
		{
			throw new OCSPEncodingException("Cannot read the responder name", e);
		}
	}

	public X509Principal getName()
	{
		return name;
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof ResponderName) && name.equals(((ResponderName) obj).name);
	}

	public int hashCode()
	{
		return name.hashCode();
	}

	public String toString()
	{
		return "ResponderName: " + name;
	}
}
