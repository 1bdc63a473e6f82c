package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;

/**
 * Decoding help shared by the SEQUENCE types of the signature policy.
 */
final class PolicyDecoding {
	
	private PolicyDecoding() {
	}
	
	/**
	 * Whether the content being decoded has ended: at its definite length, or at an
	 * end-of-content marker.
	 * @param numberOfBytes content length, or -1 for the indefinite form
	 * @param stopPosition where a definite-length content ends
	 */
	static boolean atEnd(final Decoder dec, final int numberOfBytes, final int stopPosition) throws DecodingException {
		return ((numberOfBytes >= 0) && (dec.getPosition() >= stopPosition)) || dec.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG);
	}
	
}
