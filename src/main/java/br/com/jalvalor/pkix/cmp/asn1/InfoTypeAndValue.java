/*
 * Holds one CMP general-information entry: an object identifier and, optionally, a value kept as
 * its raw encoding. Sizing and encoding require infoType and leave out an absent infoValue.
 * Decoding reads the identifier, then treats any element left before the SEQUENCE ends as the
 * value.
 */
package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * ASN.1 type for InfoTypeAndValue (RFC 4210). <br/>
 * <pre>
 * InfoTypeAndValue ::= SEQUENCE {
 *   infoType               OBJECT IDENTIFIER,
 *   infoValue              ANY DEFINED BY infoType  OPTIONAL
 * }
 * </pre>
 * The value is kept as its encoding; ASN1Any.copyContent decodes it into the type that infoType
 * names (the id-it constants of PKIXCMPConstants).
 */
public class InfoTypeAndValue extends ASN1Sequence {

	private ASN1ObjectIdentifier infoType;
	private ASN1Any infoValue;

	@Override
	protected void recalculateContentSize(Encoder enc) {
		int contentSize = 0;
		// recalculateContentSize declares no checked exception, so a missing type is reported
		// unchecked here and as an EncodingException in encodeContent.
		if (this.infoType == null) {
			throw new RuntimeException("InfoTypeAndValue: infoType is missing");
		}
		// The lock is held between recomputing and reading each size, so other code locking the
		// same object cannot change it in between.
		synchronized (infoType) {
			this.infoType._recalculateSize(enc);
			contentSize += this.infoType.get_Size();
		}
		if (this.infoValue != null) {
			synchronized (infoValue) {
				this.infoValue._recalculateSize(enc);
				contentSize += this.infoValue.get_Size();
			}
		}
		// For example, an identifier encoded in 11 bytes plus a 25-byte value gives content 36;
		// without a value it is 11.
		this.set_ContentSize(contentSize);
	}

	@Override
	protected void encodeContent(Encoder enc) throws EncodingException {
		if (this.infoType == null) {
			throw new EncodingException("InfoTypeAndValue: infoType is missing");
		}
		this.infoType._encode(enc);
		if (this.infoValue != null) {
			this.infoValue._encode(enc);
		}
	}

	/**
	 * Whatever follows the type inside the SEQUENCE is the value.
	 */
	@Override
	protected void decodeContent(Decoder dec, int msgLen) throws DecodingException {
		// end is meaningful only for a definite length; a negative msgLen marks an indefinite
		// length, which is handled by the end-of-content check below.
		int end = dec.getPosition() + msgLen;
		if (this.infoType == null) {
			this.infoType = new ASN1ObjectIdentifier();
		}
		this.infoType._decode(dec);
		// For example, with msgLen 11 and an 11-byte identifier the position reaches end, so there
		// is no value. With an indefinite length, the next tag being end-of-content means the
		// same.
		if ((msgLen >= 0 && dec.getPosition() >= end)
				|| (msgLen < 0 && dec.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))) {
			this.infoValue = null;
			return;
		}
		// The single element that follows is read as the value and kept undecoded.
		this.infoValue = new ASN1Any();
		this.infoValue._decode(dec);
	}

	@Override
	public void toString(String indent, StringBuffer buffer) {
		buffer.append("InfoTypeAndValue {\n");
		buffer.append(indent + "  infoType ");
		if (this.infoType != null) {
			this.infoType.toString(indent + "  ", buffer);
		}
		buffer.append('\n');
		if (this.infoValue != null) {
			buffer.append(indent + "  infoValue ");
			this.infoValue.toString(indent + "  ", buffer);
			buffer.append('\n');
		}
		buffer.append(indent + "}");
	}

	/**
	 * Hands this object to the visitor's overload for InfoTypeAndValue.
	 */
	public void accept(PKIXCMPVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
