/*
 * Models an ASN.1 SEQUENCE of five required members: a tagged request, a CMS content info, two
 * algorithm identifiers and a witness octet string. Size calculation, encoding and decoding walk
 * these members in the same fixed order, which is what lets the positional decoder rebuild what
 * the encoder wrote. A null member aborts sizing with a RuntimeException and encoding with an
 * EncodingException. Decoding reuses any child objects already set and ignores the given content
 * length. Setters refuse null and return this, and the witness can be given in four forms.
 */
package br.com.jalvalor.pkix.ems.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.cms1999.asn1.ContentInfo;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

public class EncryptedPOP extends ASN1Sequence {

	private TaggedRequest request;
	private ContentInfo cms;
	private AlgorithmIdentifier thePOPAlgID;
	private AlgorithmIdentifier witnessAlgID;
	private ASN1OctetString witness;

	/**
	 * Every member is required, so the content size is the sum of all five child sizes. For
	 * example, 40 + 120 + 13 + 13 + 22 = 208. Each child is locked while it recomputes and reports
	 * its size.
	 */
	protected void recalculateContentSize(Encoder encoder) {
	int contentSize = 0;

	// The checks fail on the first missing member in field order, so only that member's message is
	// reported.
	if (request == null) throw new RuntimeException(StringDecoder.decode(212025));
	synchronized (request) {
		request._recalculateSize(encoder);
		contentSize += request.get_Size();
	}

	if (cms == null) throw new RuntimeException(StringDecoder.decode(212057));
	synchronized (cms) {
		cms._recalculateSize(encoder);
		contentSize += cms.get_Size();
	}

	if (thePOPAlgID == null) throw new RuntimeException(StringDecoder.decode(211129));
	synchronized (thePOPAlgID) {
		thePOPAlgID._recalculateSize(encoder);
		contentSize += thePOPAlgID.get_Size();
	}

	if (witnessAlgID == null) throw new RuntimeException(StringDecoder.decode(212085));
	synchronized (witnessAlgID) {
		witnessAlgID._recalculateSize(encoder);
		contentSize += witnessAlgID.get_Size();
	}

	if (witness == null) throw new RuntimeException(StringDecoder.decode(172336));
	synchronized (witness) {
		witness._recalculateSize(encoder);
		contentSize += witness.get_Size();
	}

	set_ContentSize(contentSize);
}

/**
 * Writes members in the same order used for sizing and decoding; reordering these calls would
 * change the byte layout.
 */
protected void encodeContent(Encoder encoder) throws EncodingException {
	if (request == null) throw new EncodingException(StringDecoder.decode(212025));
	request._encode(encoder);

	if (cms == null) throw new EncodingException(StringDecoder.decode(212057));
	cms._encode(encoder);

	if (thePOPAlgID == null) throw new EncodingException(StringDecoder.decode(211129));
	thePOPAlgID._encode(encoder);

	if (witnessAlgID == null) throw new EncodingException(StringDecoder.decode(212085));
	witnessAlgID._encode(encoder);

	if (witness == null) throw new EncodingException(StringDecoder.decode(172336));
	witness._encode(encoder);
}

/**
 * Reads the five members strictly in order, with no tag checks or end checks between them;
 * contentSize is unused. Existing child objects are decoded into, and new ones are created only
 * where a field is null.
 */
protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
	if (request == null) request = new TaggedRequest();
	request._decode(decoder);

	if (cms == null) cms = new ContentInfo();
	cms._decode(decoder);

	if (thePOPAlgID == null) thePOPAlgID = new AlgorithmIdentifier();
	thePOPAlgID._decode(decoder);

	if (witnessAlgID == null) witnessAlgID = new AlgorithmIdentifier();
	witnessAlgID._decode(decoder);

	if (witness == null) witness = new ASN1OctetString();
	witness._decode(decoder);

}

/**
 * Prints each member with a label and a deeper prefix; a null member gets a placeholder line
 * instead.
 */
public void toString(String prefix, StringBuffer dest) {
	dest.append(prefix + StringDecoder.decode(211908));
	if (request != null) {
		dest.append(prefix + StringDecoder.decode(211930));
		request.toString(prefix + StringDecoder.decode(5109), dest);
		dest.append('\n');
	} else {
		dest.append(prefix + StringDecoder.decode(211942));
	}
	if (cms != null) {
		dest.append(prefix + StringDecoder.decode(211961));
		cms.toString(prefix + StringDecoder.decode(5109), dest);
		dest.append('\n');
	} else {
		dest.append(prefix + StringDecoder.decode(211969));
	}
	if (thePOPAlgID != null) {
		dest.append(prefix + StringDecoder.decode(211061));
		thePOPAlgID.toString(prefix + StringDecoder.decode(5109), dest);
		dest.append('\n');
	} else {
		dest.append(prefix + StringDecoder.decode(211077));
	}
	if (witnessAlgID != null) {
		dest.append(prefix + StringDecoder.decode(211984));
		witnessAlgID.toString(prefix + StringDecoder.decode(5109), dest);
		dest.append('\n');
	} else {
		dest.append(prefix + StringDecoder.decode(212001));
	}
	if (witness != null) {
		dest.append(prefix + StringDecoder.decode(172270));
		witness.toString(prefix + StringDecoder.decode(5109), dest);
		dest.append('\n');
	} else {
		dest.append(prefix + StringDecoder.decode(172282));
	}
}

	public EncryptedPOP setRequest(TaggedRequest value) {
		if (value == null) throw new IllegalArgumentException(StringDecoder.decode(211875));
		request = value;
		return this;
	}

	public TaggedRequest getRequest() {
		return request;
	}

	public EncryptedPOP setCms(ContentInfo value) {
		if (value == null) throw new IllegalArgumentException(StringDecoder.decode(211846));
		cms = value;
		return this;
	}

	public ContentInfo getCms() {
		return cms;
	}

	public EncryptedPOP setThePOPAlgID(AlgorithmIdentifier value) {
		if (value == null) throw new IllegalArgumentException(StringDecoder.decode(211002));
		thePOPAlgID = value;
		return this;
	}

	public AlgorithmIdentifier getThePOPAlgID() {
		return thePOPAlgID;
	}

	/**
	 * The witness algorithm identifier is held separately from thePOPAlgID, although both share
	 * the AlgorithmIdentifier type.
	 */
	public EncryptedPOP setWitnessAlgID(AlgorithmIdentifier value) {
		if (value == null) throw new IllegalArgumentException(StringDecoder.decode(211808));
		witnessAlgID = value;
		return this;
	}

	public AlgorithmIdentifier getWitnessAlgID() {
		return witnessAlgID;
	}

	public EncryptedPOP setWitness(ASN1OctetString value) {
		if (value == null) throw new IllegalArgumentException(StringDecoder.decode(172195));
		witness = value;
		return this;
	}

	/**
	 * The byte array, ASN1Object and ByteSource forms are wrapped in a new ASN1OctetString; only
	 * the ASN1Object form can throw EncodingException.
	 */
	public EncryptedPOP setWitness(byte[] value) {
		if (value == null) throw new IllegalArgumentException(StringDecoder.decode(172195));
		witness = new ASN1OctetString(value);
		return this;
	}

	public EncryptedPOP setWitness(ASN1Object value) throws EncodingException {
		if (value == null) throw new IllegalArgumentException(StringDecoder.decode(172195));
		witness = new ASN1OctetString(value);
		return this;
	}

	public EncryptedPOP setWitness(ByteSource value) {
		if (value == null) throw new IllegalArgumentException(StringDecoder.decode(172195));
		witness = new ASN1OctetString(value);
		return this;
	}

	public ASN1OctetString getWitness() {
		return witness;
	}

	/**
	 * Hands this object to the visitor overload for this type.
	 */
	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
		visitor.visit(this); 
	}

}
