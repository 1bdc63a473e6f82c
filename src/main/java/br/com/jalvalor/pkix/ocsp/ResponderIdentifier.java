package br.com.jalvalor.pkix.ocsp;

import br.com.jalvalor.pkix.ocsp.asn1.ResponderID;

/**
 * The identity of an OCSP responder (RFC 2560, 4.2.1): its name (ResponderName) or the hash of
 * its public key (ResponderKeyHash). Subclasses compare by that value.
 */
public abstract class ResponderIdentifier
{
	protected ResponderID responderID;

	protected ResponderIdentifier(ResponderID responderID)
	{
		this.responderID = responderID;
	}

	public ResponderID getResponderID()
	{
		return responderID;
	}

	/**
	 * Reads the identifier of the alternative the ResponderID holds.
	 */
	public static ResponderIdentifier getInstance(ResponderID responderID) throws OCSPEncodingException
	{
		if (responderID.which() == ResponderID.BY_NAME_INDEX)
		{
			return new ResponderName(responderID);
		}
		return new ResponderKeyHash(responderID);
	}

	public abstract boolean equals(Object obj);

	public abstract int hashCode();
}
