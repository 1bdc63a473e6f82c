package br.com.jalvalor.pkcs.pkcs7;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentType;

import java.security.GeneralSecurityException;

/**
 * Base of the PKCS#7 / CMS messages: a content of one content type, carried in a ContentInfo.
 * Each subclass gives its content type, builds its content as ASN.1, and reads it back.
 */
public abstract class PKCS7Message {

	protected PKCS7Message() {
	}

	/**
	 * @return the content of this message as ASN.1, or null if it is not carried in ASN.1 form.
	 */
	protected abstract ASN1Object getASN1Content(PKCS7ProviderConfiguration config) throws GeneralSecurityException;

	/**
	 * @return the content type of this message.
	 */
	protected abstract ContentType getASN1ContentType();

	/**
	 * Reads this message from the content of a ContentInfo.
	 * @param content the content (null if the ContentInfo has none).
	 */
	protected abstract void decode(ASN1Any content, PKCS7ProviderConfiguration config) throws GeneralSecurityException;

	protected abstract void toStringValue(StringBuffer sb, String prefix);

	/**
	 * Reads an encoded ContentInfo and returns the message of its content type: PKCS7RawMessage
	 * (data), PKCS7SignedMessage, PKCS7EnvelopedMessage or PKCS7EncryptedMessage.
	 * @throws PKCS7MessageException if the bytes are not a ContentInfo, or its type is not one of
	 *         those.
	 * @throws GeneralSecurityException if the content cannot be read.
	 */
	public static PKCS7Message getInstance(byte[] encoded) throws GeneralSecurityException {
		ContentInfo contentInfo = new ContentInfo();
		try {
			contentInfo.decode(encoded);
		} catch (DecodingException e) {
			throw new PKCS7MessageException("Not a PKCS#7 ContentInfo", e);
		}
		PKCS7Message message = createMessage(contentInfo.getContentType().toString());
		if (message == null) {
			throw new PKCS7MessageException("Unsupported PKCS#7 content type " + contentInfo.getContentType());
		}
		message.decode(contentInfo.getContent(), new PKCS7ProviderConfiguration());
		return message;
	}

	/**
	 * @return an empty message of the given content type, or null if the type is not supported.
	 */
	static PKCS7Message createMessage(String contentType) {
		if (PKCS7RawMessage.OID.equals(contentType)) return new PKCS7RawMessage();
		if (PKCS7SignedMessage.OID.equals(contentType)) return new PKCS7SignedMessage();
		if (PKCS7EnvelopedMessage.OID.equals(contentType)) return new PKCS7EnvelopedMessage();
		if (PKCS7EncryptedMessage.OID.equals(contentType)) return new PKCS7EncryptedMessage();
		return null;
	}

	/**
	 * @return the DER encoding of this message as a ContentInfo.
	 */
	public byte[] getEncoded() throws GeneralSecurityException {
		PKCS7ProviderConfiguration config = new PKCS7ProviderConfiguration();
		ContentInfo contentInfo = new ContentInfo();
		contentInfo.setContentType(getASN1ContentType());
		try {
			contentInfo.setContent(getASN1Content(config));
			return contentInfo.getBytes();
		} catch (EncodingException e) {
			throw new PKCS7MessageException("Cannot encode the message", e);
		}
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		toStringValue(sb, "");
		return sb.toString();
	}
}
