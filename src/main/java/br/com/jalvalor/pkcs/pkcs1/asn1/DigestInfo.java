/*
 * Implements the content hooks of ASN1Sequence for DigestInfo. The content size is the sum of the
 * two child sizes. Encoding writes each child through the same Encoder, and decoding fills the
 * fields from the Decoder, creating a child only when its field is null.
 */
package br.com.jalvalor.pkcs.pkcs1.asn1;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

/**
 * ASN.1 type for the PKCS#1 DigestInfo, what an RSA signature holds once decrypted:
 * <pre>
 * DigestInfo ::= SEQUENCE {
 *   digestAlgorithm AlgorithmIdentifier,
 *   digest          OCTET STRING
 * }
 * </pre>
 * Size calculation, encoding and decoding all keep this order.
 */
public class DigestInfo extends ASN1Sequence {
	private AlgorithmIdentifier digestAlgorithm;
	private Digest digest;

	/**
	 * Each child recalculates its size with the given encoder before get_Size is read, so the sum
	 * reflects current contents. A missing field throws an unchecked RuntimeException here, while
	 * encodeContent reports the same case as EncodingException.
	 */
	protected void recalculateContentSize(Encoder encoder) {
		int size = 0;
		if(digestAlgorithm == null) {
			throw new RuntimeException("DigestInfo: digestAlgorithm is not set");
		}
		// The lock covers both the recalculation and the read, so the size added is the one just
		// computed while the lock is held.
		synchronized(digestAlgorithm) {
			digestAlgorithm._recalculateSize(encoder);
			size+= digestAlgorithm.get_Size();
		}
		if(digest == null) {
			throw new RuntimeException("DigestInfo: digest is not set");
		}
		synchronized(digest) {
			digest._recalculateSize(encoder);
			size+= digest.get_Size();
		}
		super.set_ContentSize(size);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		if(digestAlgorithm == null) {
			throw new EncodingException("DigestInfo: digestAlgorithm is not set");
		}
		digestAlgorithm._encode(encoder);
		// A null digest is only detected after digestAlgorithm has already been written to the
		// encoder, so the encoder may hold partial output when this throws.
		if(digest == null) {
			throw new EncodingException("DigestInfo: digest is not set");
		}
		digest._encode(encoder);
	}

	/**
	 * Existing field objects are reused and overwritten.
	 */
	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
		if(digestAlgorithm == null) {
			digestAlgorithm = new AlgorithmIdentifier();
		}
		digestAlgorithm._decode(decoder);
		if(digest == null) {
			digest = new Digest();
		}
		digest._decode(decoder);
	}

	/**
	 * Each child that is set is printed four spaces deeper than the header and followed by a
	 * newline. A missing child prints as "null" on its label line.
	 */
	public void toString(String spaces, StringBuffer o) {
		o.append(spaces + "DigestInfo\n");
		if(digestAlgorithm != null) {
			o.append(spaces + "  digestAlgorithm:\n");
			digestAlgorithm.toString(spaces + "    ", o);
			o.append('\n');
		}
		else {
			o.append(spaces + "  digestAlgorithm: null\n");
		}
		if(digest != null) {
			o.append(spaces + "  digest:\n");
			digest.toString(spaces + "    ", o);
			o.append('\n');
		}
		else {
			o.append(spaces + "  digest: null\n");
		}
	}

	/**
	 * Null until decoded.
	 */
	public Digest getDigest() {
		return digest;
	}
}
