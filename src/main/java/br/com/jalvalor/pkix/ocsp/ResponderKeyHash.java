/*
 * Holds the byKey alternative of a ResponderID as its octets and compares and hashes by content,
 * so two identifiers carrying the same key hash are equal and hash alike.
 */
package br.com.jalvalor.pkix.ocsp;

import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkix.ocsp.asn1.ResponderID;

import java.util.Arrays;

/**
 * A responder identified by the SHA-1 hash of its public key (the byKey alternative).
 */
public class ResponderKeyHash extends ResponderIdentifier
{
	private byte[] keyHash;

	public ResponderKeyHash(ResponderID responderID) throws OCSPEncodingException
	{
		super(responderID);
		// The byName alternative is rejected before getByKey, whose cast is valid only for byKey.
		if (responderID.which() != ResponderID.BY_KEY_INDEX)
		{
			throw new OCSPEncodingException("ResponderID does not hold a key hash");
		}
		keyHash = responderID.getByKey().getByteArray();
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof ResponderKeyHash) && Arrays.equals(keyHash, ((ResponderKeyHash) obj).keyHash);
	}

	public int hashCode()
	{
		return Arrays.hashCode(keyHash);
	}

	public String toString()
	{
		return "ResponderKeyHash: " + Tools.toHex(keyHash);
	}
}
