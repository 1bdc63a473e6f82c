/*
 * Holds one signature-policy extension as an object identifier plus an octet-string value, and
 * both are required. Sizing and encoding reject a missing element. Decoding reads the two in order
 * from the decoder's current position, and so leaves both fields set once it returns normally.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * RFC 3125 SignPolExtn: SEQUENCE { extnID OBJECT IDENTIFIER, extnValue OCTET STRING }.
 */
public class SignPolExtn extends ASN1Sequence {
	
	private ASN1ObjectIdentifier extnID;
	
	private ASN1OctetString extnValue;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		// A missing element fails here with an unchecked RuntimeException, whereas encodeContent
		// reports the same condition as a checked EncodingException.
		int __contentSize = 0;
		if (extnID == null) {
			throw new RuntimeException("SignPolExtn: extnID is missing");
		}
		synchronized (extnID) {
			extnID._recalculateSize(enc);
			__contentSize += extnID.get_Size();
		}
		if (extnValue == null) {
			throw new RuntimeException("SignPolExtn: extnValue is missing");
		}
		synchronized (extnValue) {
			extnValue._recalculateSize(enc);
			__contentSize += extnValue.get_Size();
		}
		set_ContentSize(__contentSize);
	}
	
	@Override
	protected void encodeContent(final Encoder enc) throws EncodingException {
		if (extnID == null) {
			throw new EncodingException("SignPolExtn: extnID is missing");
		}
		extnID._encode(enc);
		if (extnValue == null) {
			throw new EncodingException("SignPolExtn: extnValue is missing");
		}
		extnValue._encode(enc);
	}
	
	/**
	 * Reads the elements in order. An optional element is read only when its tag comes next;
	 * the content ends at its definite length or at an end-of-content marker.
	 */
	@Override
	protected void decodeContent(final Decoder dec, final int numberOfBytes) throws DecodingException {
		// numberOfBytes is not consulted because neither element is optional. The identifier is
		// read first and the value right after it, each through its own _decode, and an existing
		// child is reused rather than replaced.
		if (extnID == null) {
			extnID = new ASN1ObjectIdentifier();
		}
		extnID._decode(dec);
		if (extnValue == null) {
			extnValue = new ASN1OctetString();
		}
		extnValue._decode(dec);
	}
	
	@Override
	public void toString(final String indent, final StringBuffer out) {
		out.append(indent + "SignPolExtn\n");
		if (extnID != null) {
			out.append(indent + "extnID = ");
			extnID.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "extnID absent\n");
		}
		if (extnValue != null) {
			out.append(indent + "extnValue = ");
			extnValue.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "extnValue absent\n");
		}
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
