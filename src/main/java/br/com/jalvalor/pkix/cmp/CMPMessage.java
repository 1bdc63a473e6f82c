package br.com.jalvalor.pkix.cmp;

import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.cmp.asn1.PKIMessage;

/**
 * A CMP (RFC 4210) PKIMessage, as the queues carry it: set up or decoded through the PKIMessage
 * methods, and read whole as its DER encoding.
 */
public class CMPMessage extends PKIMessage {

	/**
	 * Returns the DER encoding of the message.
	 *
	 * @throws CMPException if a part cannot be encoded.
	 */
	public byte[] getEncoded() throws CMPException {
		try {
			return getBytes();
		} catch (EncodingException e) {
			throw new CMPException("The CMP message cannot be encoded", e);
		}
	}
}
