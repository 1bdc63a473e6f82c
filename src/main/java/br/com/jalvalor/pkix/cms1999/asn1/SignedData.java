/*
 * Encodes and decodes a CMS SignedData as a SEQUENCE of six components, written and read in a
 * fixed order: version, digest algorithm set, encapsulated content, optional [0] certificates,
 * optional [1] revocation information, and signer infos. Size recalculation and encoding walk the
 * same fields in the same order, and both refuse to run when version or encapContentInfo is null.
 * The two sets start empty, so a set that is never filled is still written as an empty SET.
 * Decoding replaces every field with a fresh object and detects the two optional parts by peeking
 * at the next tag. The setters and adders return this so that calls can be chained.
 */
package br.com.jalvalor.pkix.cms1999.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

/**
 * SignedData (RFC 2630 / RFC 5652, 5.1; PKCS#7 9.1 has the same layout): <BR>
 * <pre>
 * SignedData ::= SEQUENCE {
 *   version CMSVersion,
 *   digestAlgorithms DigestAlgorithmIdentifiers,
 *   encapContentInfo EncapsulatedContentInfo,
 *   certificates [0] IMPLICIT CertificateSet OPTIONAL,
 *   crls [1] IMPLICIT RevocationInfoChoices OPTIONAL,
 *   signerInfos SignerInfos }
 *
 * DigestAlgorithmIdentifiers ::= SET OF DigestAlgorithmIdentifier
 * SignerInfos ::= SET OF SignerInfo
 * EncapsulatedContentInfo ::= SEQUENCE {
 *   eContentType ContentType,
 *   eContent [0] EXPLICIT OCTET STRING OPTIONAL }
 * </pre>
 * EncapsulatedContentInfo is encoded as a ContentInfo whose content is the eContent OCTET STRING
 * (the PKCS#7 form of the same bytes). The crls are kept undecoded.
 */
public class SignedData extends ASN1Sequence {

	/**
	 * Implicit tag put in place of the SET tag when the certificates are sized, encoded or
	 * decoded.
	 */
	public static final Tag TAG_0 = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 0);
	/**
	 * Implicit tag of crls, used the same way as TAG_0.
	 */
	public static final Tag TAG_1 = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 1);

	/**
	 * Hands back the single AlgorithmIdentifier prototype only for a tag that prototype accepts,
	 * and null for any other tag.
	 */
	private static ASN1PrototypeSelector digestAlgorithmSelector = new ASN1PrototypeSelector() {
		ASN1Object prototype = new AlgorithmIdentifier();

		public ASN1Object select(Tag t) {
			return prototype.hasTag(t) ? prototype : null;
		}

		public String getDescription() {
			return "DigestAlgorithmIdentifiers";
		}
	};

	/**
	 * Same rule as digestAlgorithmSelector, but with a SignerInfo prototype; getSignerInfo relies
	 * on this when it casts elements back to SignerInfo.
	 */
	private static ASN1PrototypeSelector signerInfoSelector = new ASN1PrototypeSelector() {
		ASN1Object prototype = new SignerInfo();

		public ASN1Object select(Tag t) {
			return prototype.hasTag(t) ? prototype : null;
		}

		public String getDescription() {
			return "SignerInfos";
		}
	};

	/**
	 * Returns an ASN1Any for every tag, so each revocation element is kept as undecoded content,
	 * whatever its form.
	 */
	private static ASN1PrototypeSelector revocationInfoSelector = new ASN1PrototypeSelector() {
		ASN1Object prototype = new ASN1Any();

		public ASN1Object select(Tag t) {
			return prototype;
		}

		public String getDescription() {
			return "RevocationInfoChoices";
		}
	};

	private ASN1Integer version;
	private ASN1SetOf digestAlgorithms = new ASN1SetOf(digestAlgorithmSelector);
	private ContentInfo encapContentInfo;
	private CertificateSet certificates;
	private ASN1SetOf crls;
	private ASN1SetOf signerInfos = new ASN1SetOf(signerInfoSelector);

	public SignedData() {
		super();
	}

	protected void recalculateContentSize(Encoder encoder) {
		// The method declares no checked exception, so a missing mandatory field surfaces here as
		// a RuntimeException; encodeContent makes the same check with EncodingException.
		if (version == null || encapContentInfo == null) {
			throw new RuntimeException("SignedData: version or encapContentInfo is missing");
		}
		// The content size is the sum of each child's get_Size after that child recomputes. The
		// order and the optional checks must match encodeContent, or the declared length disagrees
		// with the bytes written.
		int size = 0;
		version._recalculateSize(encoder);
		size += version.get_Size();
		digestAlgorithms._recalculateSize(encoder);
		size += digestAlgorithms.get_Size();
		encapContentInfo._recalculateSize(encoder);
		size += encapContentInfo.get_Size();
		if (certificates != null) {
			// Sized under TAG_0, the [0] IMPLICIT tag given in the type description, so the size
			// counts the same header that encode writes.
			certificates.recalculateSize(encoder, false, TAG_0);
			size += certificates.get_Size();
		}
		if (crls != null) {
			crls.recalculateSize(encoder, false, TAG_1);
			size += crls.get_Size();
		}
		signerInfos._recalculateSize(encoder);
		size += signerInfos.get_Size();
		set_ContentSize(size);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (version == null || encapContentInfo == null) {
			throw new EncodingException("SignedData: version or encapContentInfo is missing");
		}
		version._encode(encoder);
		digestAlgorithms._encode(encoder);
		encapContentInfo._encode(encoder);
		if (certificates != null) {
			certificates.encode(encoder, false, TAG_0);
		}
		if (crls != null) {
			crls.encode(encoder, false, TAG_1);
		}
		signerInfos._encode(encoder);
	}

	/**
	 * Each field gets a new object, so decoding drops anything set before. If a component fails
	 * with DecodingException, the fields already assigned stay in place.
	 */
	protected void decodeContent(Decoder decoder, int length) throws DecodingException {
		version = new ASN1Integer();
		version._decode(decoder);
		digestAlgorithms = new ASN1SetOf(digestAlgorithmSelector);
		digestAlgorithms._decode(decoder);
		encapContentInfo = new ContentInfo();
		encapContentInfo._decode(decoder);
		certificates = null;
		// The certificates are recognised only by the [0] tag on the next element; otherwise
		// nothing is consumed and certificates stays null.
		if (TAG_0.equals(decoder.peekTag())) {
			certificates = new CertificateSet();
			certificates.decode(decoder, false, TAG_0);
		}
		// Reset before the check so that a repeat decode of input without [1] does not keep an
		// earlier crls.
		crls = null;
		if (TAG_1.equals(decoder.peekTag())) {
			crls = new ASN1SetOf(revocationInfoSelector);
			crls.decode(decoder, false, TAG_1);
		}
		// There is no tag check here: signerInfos is always read as the last component.
		signerInfos = new ASN1SetOf(signerInfoSelector);
		signerInfos._decode(decoder);
	}

	/**
	 * Absent optional fields are skipped rather than printed; parts and names must stay aligned
	 * index by index.
	 */
	public void toString(String indent, StringBuffer buffer) {
		String in = indent + "  ";
		buffer.append("SignedData {\n");
		ASN1Object[] parts = { version, digestAlgorithms, encapContentInfo, certificates, crls, signerInfos };
		String[] names = { "version", "digestAlgorithms", "encapContentInfo", "certificates", "crls", "signerInfos" };
		for (int i = 0; i < parts.length; i++) {
			if (parts[i] != null) {
				buffer.append(in).append(names[i]).append(' ');
				parts[i].toString(in, buffer);
				buffer.append('\n');
			}
		}
		buffer.append(indent).append('}');
	}

	public ASN1Integer getVersion() {
		return version;
	}

	public SignedData setVersion(int value) {
		version = new ASN1Integer(value);
		return this;
	}

	/**
	 * Appends to the set, which is empty after construction and holds the decoded algorithms after
	 * a decode.
	 */
	public SignedData addDigestAlgorithm(AlgorithmIdentifier value) {
		digestAlgorithms.add_Object(value);
		return this;
	}

	public ContentInfo getEncapContentInfo() {
		return encapContentInfo;
	}

	public SignedData setEncapContentInfo(ContentInfo value) {
		encapContentInfo = value;
		return this;
	}

	/** @return the certificates, or null if absent. */
	public CertificateSet getCertificates() {
		return certificates;
	}

	/** @param value the certificates; null removes them. */
	public SignedData setCertificates(CertificateSet value) {
		certificates = value;
		return this;
	}

	/** @return the revocation information (each element undecoded), or null if absent. */
	public ASN1SetOf getCrls() {
		return crls;
	}

	/** @param value the revocation information; null removes it. */
	public SignedData setCrls(ASN1SetOf value) {
		crls = value;
		return this;
	}

	public int getSignerInfoCount() {
		return signerInfos.size();
	}

	/**
	 * Elements come either from addSignerInfo or from decoding through signerInfoSelector, so the
	 * cast holds in both cases.
	 */
	public SignerInfo getSignerInfo(int index) {
		return (SignerInfo) signerInfos.get_Object(index);
	}

	public SignedData addSignerInfo(SignerInfo value) {
		signerInfos.add_Object(value);
		return this;
	}
}
