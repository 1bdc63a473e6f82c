/*
 * Encodes and decodes the EncryptedContentInfo of a password-encrypted safe: a content type, an
 * encryption algorithm, and optional ciphertext under an implicit [0] tag. recalculateContentSize
 * runs before encodeContent, and both require the first two fields. The ciphertext is counted and
 * written only when it is present. Decoding reads the two mandatory parts in order, then takes the
 * ciphertext only if content remains and the next tag is [0].
 */
package br.com.jalvalor.pkcs.pkcs12.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

/**
 * <pre>
 * EncryptedContentInfo ::= SEQUENCE {
 *   contentType                 ContentType,
 *   contentEncryptionAlgorithm  ContentEncryptionAlgorithmIdentifier,
 *   encryptedContent            [0] IMPLICIT EncryptedContent OPTIONAL }
 *
 * EncryptedContent ::= OCTET STRING
 * </pre>
 */
public class EncryptedContentInfo extends ASN1Sequence
{
	/**
	 * Implicit tagging replaces the OCTET STRING tag with [0], so no universal OCTET STRING header
	 * is written inside it.
	 */
	public static final Tag ENCRYPTED_CONTENT_TAG = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 0);

	private ASN1ObjectIdentifier contentType;
	private AlgorithmIdentifier contentEncryptionAlgorithm;

	/**
	 * Null when absent.
	 */
	private ASN1OctetString encryptedContent;

	protected void recalculateContentSize(Encoder enc)
	{
		if (contentType == null || contentEncryptionAlgorithm == null)
		{
			throw new RuntimeException("EncryptedContentInfo: contentType and contentEncryptionAlgorithm are mandatory");
		}
		contentType._recalculateSize(enc);
		contentEncryptionAlgorithm._recalculateSize(enc);
		// e.g. an 11-byte contentType element plus a 15-byte algorithm element gives 26; a present
		// ciphertext then adds its full element size, header included.
		int newContentSize = contentType.get_Size() + contentEncryptionAlgorithm.get_Size();
		if (encryptedContent != null)
		{
			encryptedContent.recalculateSize(enc, false, ENCRYPTED_CONTENT_TAG);
			newContentSize += encryptedContent.get_Size();
		}
		set_ContentSize(newContentSize);
	}

	protected void encodeContent(Encoder enc) throws EncodingException
	{
		if (contentType == null || contentEncryptionAlgorithm == null)
		{
			throw new EncodingException("EncryptedContentInfo: contentType and contentEncryptionAlgorithm are mandatory");
		}
		contentType._encode(enc);
		contentEncryptionAlgorithm._encode(enc);
		if (encryptedContent != null)
		{
			encryptedContent.encode(enc, false, ENCRYPTED_CONTENT_TAG);
		}
	}

	protected void decodeContent(Decoder dec, int contentSize) throws DecodingException
	{
		// For a definite length, end marks where this SEQUENCE's content stops, so the optional
		// field is never taken from a following element.
		int end = dec.getPosition() + contentSize;
		contentType = new ASN1ObjectIdentifier();
		contentType._decode(dec);
		contentEncryptionAlgorithm = new AlgorithmIdentifier();
		contentEncryptionAlgorithm._decode(dec);
		// Reset so that a reused instance does not keep the ciphertext from an earlier decode.
		encryptedContent = null;
		// A negative contentSize means indefinite length: no end is known, so only the peeked tag
		// decides.
		if ((contentSize < 0 || dec.getPosition() < end) && ENCRYPTED_CONTENT_TAG.equals(dec.peekTag()))
		{
			encryptedContent = new ASN1OctetString();
			encryptedContent.decode(dec, false, ENCRYPTED_CONTENT_TAG);
		}
	}

	public void toString(String indent, StringBuffer buf)
	{
		buf.append(indent + "EncryptedContentInfo {\n");
		buf.append(indent + "  contentType: " + contentType + "\n");
		if (contentEncryptionAlgorithm != null)
		{
			buf.append(indent + "  contentEncryptionAlgorithm:\n");
			contentEncryptionAlgorithm.toString(indent + "    ", buf);
			buf.append('\n');
		}
		if (encryptedContent != null)
		{
			// Only the ciphertext length is printed, not its bytes.
			buf.append(indent + "  encryptedContent: " + encryptedContent.getByteArray().length + " bytes\n");
		}
		buf.append(indent + "}");
	}

	public ASN1ObjectIdentifier getContentType()
	{
		return contentType;
	}

	public AlgorithmIdentifier getContentEncryptionAlgorithm()
	{
		return contentEncryptionAlgorithm;
	}

	/**
	 * Null when the content is absent.
	 */
	public ASN1OctetString getEncryptedContent()
	{
		return encryptedContent;
	}
}
