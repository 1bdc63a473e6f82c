/*
 * Holds the MessageImprint SEQUENCE, made of a hash algorithm and a hashed value, and either
 * encodes it after computing its size or decodes it from a stream. Both fields are mandatory:
 * sizing and encoding refuse a missing one, and decoding reads exactly the two in order.
 */
package br.com.jalvalor.pkix.tsp.asn1;

import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

/**
 * MessageImprint (RFC 3161, 2.4.1): <BR>
 * <pre>
 * MessageImprint ::= SEQUENCE {
 *   hashAlgorithm AlgorithmIdentifier,
 *   hashedMessage OCTET STRING }
 * </pre>
 */
public class MessageImprint extends ASN1Sequence {

	private AlgorithmIdentifier hashAlgorithm;
	private ASN1OctetString hashedMessage;

	public MessageImprint() {
		super();
	}

	protected void recalculateContentSize(Encoder encoder) {
		// recalculateContentSize declares no checked exception, so a missing field is reported
		// here with a RuntimeException, while encodeContent uses EncodingException.
		if (hashAlgorithm == null || hashedMessage == null) {
			throw new RuntimeException("MessageImprint: hashAlgorithm or hashedMessage is missing");
		}
		hashAlgorithm._recalculateSize(encoder);
		hashedMessage._recalculateSize(encoder);
		set_ContentSize(hashAlgorithm.get_Size() + hashedMessage.get_Size());
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (hashAlgorithm == null || hashedMessage == null) {
			throw new EncodingException("MessageImprint: hashAlgorithm or hashedMessage is missing");
		}
		hashAlgorithm._encode(encoder);
		hashedMessage._encode(encoder);
	}

	protected void decodeContent(Decoder decoder, int length) throws DecodingException {
		// There is no optional field, so length is not needed and the two elements are read back
		// to back.
		hashAlgorithm = new AlgorithmIdentifier();
		hashAlgorithm._decode(decoder);
		hashedMessage = new ASN1OctetString();
		hashedMessage._decode(decoder);
	}

	public void toString(String indent, StringBuffer buffer) {
		buffer.append("MessageImprint {\n");
		buffer.append(indent).append("  hashAlgorithm ");
		if (hashAlgorithm != null) hashAlgorithm.toString(indent + "  ", buffer);
		buffer.append('\n').append(indent).append("  hashedMessage ");
		if (hashedMessage != null) hashedMessage.toString(indent + "  ", buffer);
		buffer.append('\n').append(indent).append('}');
	}

	public AlgorithmIdentifier getHashAlgorithm() {
		return hashAlgorithm;
	}

	public MessageImprint setHashAlgorithm(AlgorithmIdentifier value) {
		hashAlgorithm = value;
		return this;
	}

	public ASN1OctetString getHashedMessage() {
		return hashedMessage;
	}

	/**
	 * The bytes are wrapped in a new ASN1OctetString, and getHashedMessage returns that wrapper
	 * rather than a byte array.
	 */
	public MessageImprint setHashedMessage(byte[] value) {
		hashedMessage = new ASN1OctetString(value);
		return this;
	}
}
