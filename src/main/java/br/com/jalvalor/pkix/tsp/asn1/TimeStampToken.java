package br.com.jalvalor.pkix.tsp.asn1;

import br.com.jalvalor.asn1.ByteSourceStream;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkix.cms1999.asn1.ContentInfo;

/**
 * TimeStampToken (RFC 3161, 2.4.2): <BR>
 * <CODE>TimeStampToken ::= ContentInfo</CODE><BR>
 * The content type is id-signedData and the SignedData encapsulates a TSTInfo (id-ct-TSTInfo).
 */
public class TimeStampToken extends ContentInfo {

	public TimeStampToken() {
		super();
	}

	/**
	 * Decodes a token read from a stream.
	 */
	public void decode(ByteSourceStream in) throws DecodingException {
		_decode(new Decoder(in));
	}
}
