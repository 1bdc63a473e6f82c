/*
 * Models an ASN.1 SEQUENCE of three required members: a body part identifier, an algorithm
 * identifier and an octet string. Sizing, encoding and decoding each handle the members in that
 * fixed order. A missing member stops sizing with an unchecked exception and encoding with an
 * EncodingException. Decoding reads the three members back to back without consulting the content
 * length. Setters reject null and return this; the octet string can be supplied in four forms, and
 * each form except ASN1OctetString is wrapped into a new octet string.
 */
package br.com.jalvalor.pkix.ems.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

import java.math.BigInteger;

public class DecryptedPOP extends ASN1Sequence {

	private BodyPartID bodyPartID;
	private AlgorithmIdentifier thePOPAlgID;
	private ASN1OctetString thePOP;

	/**
	 * Each child recomputes its own size under its lock before the size is read. For example,
	 * children of 3, 13 and 22 bytes give a content size of 38.
	 */
	protected void recalculateContentSize(Encoder encoder) {
	int contentSize = 0;

	if (bodyPartID == null) throw new RuntimeException(StringDecoder.decode(208779));
	synchronized (bodyPartID) {
		bodyPartID._recalculateSize(encoder);
		contentSize += bodyPartID.get_Size();
	}

	if (thePOPAlgID == null) throw new RuntimeException(StringDecoder.decode(211129));
	synchronized (thePOPAlgID) {
		thePOPAlgID._recalculateSize(encoder);
		contentSize += thePOPAlgID.get_Size();
	}

	if (thePOP == null) throw new RuntimeException(StringDecoder.decode(211165));
	synchronized (thePOP) {
		thePOP._recalculateSize(encoder);
		contentSize += thePOP.get_Size();
	}

	set_ContentSize(contentSize);
}

/**
 * The write order must match decodeContent, which reads members by position.
 */
protected void encodeContent(Encoder encoder) throws EncodingException {
	if (bodyPartID == null) throw new EncodingException(StringDecoder.decode(208779));
	bodyPartID._encode(encoder);

	if (thePOPAlgID == null) throw new EncodingException(StringDecoder.decode(211129));
	thePOPAlgID._encode(encoder);

	if (thePOP == null) throw new EncodingException(StringDecoder.decode(211165));
	thePOP._encode(encoder);
}

/**
 * There are no optional members, so contentSize is not needed. Each member is decoded in turn into
 * the existing object, or into a new one when the field is null.
 */
protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
	if (bodyPartID == null) bodyPartID = new BodyPartID();
	bodyPartID._decode(decoder);

	if (thePOPAlgID == null) thePOPAlgID = new AlgorithmIdentifier();
	thePOPAlgID._decode(decoder);

	if (thePOP == null) thePOP = new ASN1OctetString();
	thePOP._decode(decoder);

}

/**
 * Prints each member under a label with a deeper prefix, or a placeholder line when the member is
 * null.
 */
public void toString(String prefix, StringBuffer dest) {
	dest.append(prefix + StringDecoder.decode(211039));
	if (bodyPartID != null) {
		dest.append(prefix + StringDecoder.decode(208685));
		bodyPartID.toString(prefix + StringDecoder.decode(5109), dest);
		dest.append('\n');
	} else {
		dest.append(prefix + StringDecoder.decode(208700));
	}
	if (thePOPAlgID != null) {
		dest.append(prefix + StringDecoder.decode(211061));
		thePOPAlgID.toString(prefix + StringDecoder.decode(5109), dest);
		dest.append('\n');
	} else {
		dest.append(prefix + StringDecoder.decode(211077));
	}
	if (thePOP != null) {
		dest.append(prefix + StringDecoder.decode(211100));
		thePOP.toString(prefix + StringDecoder.decode(5109), dest);
		dest.append('\n');
	} else {
		dest.append(prefix + StringDecoder.decode(211111));
	}
}

	/**
	 * Only the integer value is taken; a new BodyPartID is built from it.
	 */
	public DecryptedPOP setBodyPartID(ASN1Integer value) {
		if (value == null) throw new IllegalArgumentException(StringDecoder.decode(208613));
		bodyPartID = new BodyPartID(value.getValue());
		return this;
	}

	public DecryptedPOP setBodyPartID(BigInteger value) {
		if (value == null) throw new IllegalArgumentException(StringDecoder.decode(208613));
		bodyPartID = new BodyPartID(value);
		return this;
	}

	/**
	 * A long cannot be null, so this overload skips the check.
	 */
	public DecryptedPOP setBodyPartID(long value) {
		bodyPartID = new BodyPartID(value);
		return this;
	}

	public BodyPartID getBodyPartID() {
		return bodyPartID;
	}

	public DecryptedPOP setThePOPAlgID(AlgorithmIdentifier value) {
		if (value == null) throw new IllegalArgumentException(StringDecoder.decode(211002));
		thePOPAlgID = value;
		return this;
	}

	public AlgorithmIdentifier getThePOPAlgID() {
		return thePOPAlgID;
	}

	public DecryptedPOP setThePOP(ASN1OctetString value) {
		if (value == null) throw new IllegalArgumentException(StringDecoder.decode(210970));
		thePOP = value;
		return this;
	}

	/**
	 * The byte array, ASN1Object and ByteSource forms are each wrapped in a new ASN1OctetString.
	 * Only the ASN1Object form declares EncodingException.
	 */
	public DecryptedPOP setThePOP(byte[] value) {
		if (value == null) throw new IllegalArgumentException(StringDecoder.decode(210970));
		thePOP = new ASN1OctetString(value);
		return this;
	}

	public DecryptedPOP setThePOP(ASN1Object value) throws EncodingException {
		if (value == null) throw new IllegalArgumentException(StringDecoder.decode(210970));
		thePOP = new ASN1OctetString(value);
		return this;
	}

	public DecryptedPOP setThePOP(ByteSource value) {
		if (value == null) throw new IllegalArgumentException(StringDecoder.decode(210970));
		thePOP = new ASN1OctetString(value);
		return this;
	}

	public ASN1OctetString getThePOP() {
		return thePOP;
	}

	/**
	 * Dispatches to the visitor overload for this type.
	 */
	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
		visitor.visit(this); 
	}

}
