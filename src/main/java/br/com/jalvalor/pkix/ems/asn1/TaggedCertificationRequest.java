/*
 * Encodes and decodes a CMC TaggedCertificationRequest as a SEQUENCE of a body part id followed by
 * a PKCS #10 certification request. Both parts are mandatory: size recalculation throws
 * RuntimeException and encoding throws EncodingException when either is null. Decoding reads the
 * two in order, creating each field object only when it is still null.
 */
package br.com.jalvalor.pkix.ems.asn1;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkcs.pkcs10.asn1.CertificationRequest;

/**
 * CMC (RFC 5272) PKCS #10 request with its body part id, the tcr alternative of TaggedRequest. <br/>
 * <pre>
 * TaggedCertificationRequest ::= SEQUENCE {
 *     bodyPartID            BodyPartID,
 *     certificationRequest  CertificationRequest
 * }
 * </pre>
 * Both fields are mandatory.
 */
public class TaggedCertificationRequest extends ASN1Sequence {

	private BodyPartID bodyPartID;
	private CertificationRequest certificationRequest;

	protected void recalculateContentSize(Encoder encoder) {
		if (bodyPartID == null || certificationRequest == null) {
			throw new RuntimeException("TaggedCertificationRequest: bodyPartID and certificationRequest are mandatory");
		}
		int contentSize = 0;
		// Holding the child's monitor keeps its recompute and the size read together with respect
		// to other code synchronizing on the same object.
		synchronized (bodyPartID) {
			bodyPartID._recalculateSize(encoder);
			contentSize += bodyPartID.get_Size();
		}
		synchronized (certificationRequest) {
			certificationRequest._recalculateSize(encoder);
			contentSize += certificationRequest.get_Size();
		}
		set_ContentSize(contentSize);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (bodyPartID == null || certificationRequest == null) {
			throw new EncodingException("TaggedCertificationRequest: bodyPartID and certificationRequest are mandatory");
		}
		bodyPartID._encode(encoder);
		certificationRequest._encode(encoder);
	}

	/**
	 * A second decode overwrites the same BodyPartID and CertificationRequest instances rather
	 * than allocating new ones.
	 */
	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
		if (bodyPartID == null) bodyPartID = new BodyPartID();
		bodyPartID._decode(decoder);
		if (certificationRequest == null) certificationRequest = new CertificationRequest();
		certificationRequest._decode(decoder);
	}

	public void toString(String prefix, StringBuffer dest) {
		dest.append("TaggedCertificationRequest {\n");
		dest.append(prefix + "  bodyPartID ");
		if (bodyPartID != null) bodyPartID.toString(prefix + "  ", dest);
		dest.append('\n' + prefix + "  certificationRequest ");
		if (certificationRequest != null) certificationRequest.toString(prefix + "  ", dest);
		dest.append('\n' + prefix + "}");
	}

	/**
	 * visit(this) calls the overload for TaggedCertificationRequest, fixed at compile time by the
	 * static type of this.
	 */
	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
