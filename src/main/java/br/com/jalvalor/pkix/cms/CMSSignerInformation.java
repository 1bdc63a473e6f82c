package br.com.jalvalor.pkix.cms;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs7.IssuerAndSerialNumberIdentifier;
import br.com.jalvalor.pkcs.pkcs7.SignerIdentifier;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentType;
import br.com.jalvalor.pkcs.pkcs7.asn1.IssuerAndSerialNumber;
import br.com.jalvalor.pkix.cms.hashonly.SupportedHashes;
import br.com.jalvalor.pkix.cms1999.asn1.AuthAttributes;
import br.com.jalvalor.pkix.cms1999.asn1.SignerInfo;
import br.com.jalvalor.pkix.cms2004.asn1.CryptographicMessageSyntax2004Constants;
import br.com.jalvalor.pkix.cms2004.asn1.SubjectKeyIdentifier;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * The information of one signer of a signed message (a SignerInfo, RFC 5652 5.3): who signs, with
 * which digest and signature algorithms, the signed and unsigned attributes, and the signature.
 */
public class CMSSignerInformation {

	/** rsaEncryption, ecPublicKey and id-dsa: key algorithms that name no digest. */
	private static final String RSA_ENCRYPTION = "1.2.840.113549.1.1.1";
	private static final String EC_PUBLIC_KEY = "1.2.840.10045.2.1";
	private static final String DSA = "1.2.840.10040.4.1";
	/** Arc of the PKCS#1 algorithms, whose parameters are NULL (RFC 3370, 3.2). */
	private static final String PKCS1_ARC = "1.2.840.113549.1.1.";
	private static final byte[] DER_NULL = { 0x05, 0x00 };

	private final SignerIdentifier signerIdentifier;
	private final AlgorithmIdentifier digestAlgorithm;
	private final AlgorithmIdentifier signatureAlgorithm;
	private AuthAttributes signedAttributes;
	private AuthAttributes unsignedAttributes;
	private byte[] signatureValue;

	/**
	 * Creates the information of a new signer, still to be signed.
	 * @param signerIdentifier identifies the signer's certificate.
	 * @param digestAlgorithm JCA name or object identifier of the digest, e.g. "SHA-256".
	 * @param signatureAlgorithm object identifier of the signature algorithm, e.g.
	 *        "1.2.840.113549.1.1.1" (rsaEncryption) or "1.2.840.113549.1.1.11"
	 *        (sha256WithRSAEncryption).
	 */
	public CMSSignerInformation(SignerIdentifier signerIdentifier, String digestAlgorithm, String signatureAlgorithm) {
		if (signerIdentifier == null || digestAlgorithm == null || signatureAlgorithm == null) {
			throw new IllegalArgumentException("signerIdentifier, digestAlgorithm and signatureAlgorithm cannot be null");
		}
		this.signerIdentifier = signerIdentifier;
		SupportedHashes hash = SupportedHashes.getInstance(digestAlgorithm);
		this.digestAlgorithm = new AlgorithmIdentifier();
		this.digestAlgorithm.setAlgorithm(hash != null ? hash.getOid() : digestAlgorithm);
		MessageDigestHandler.setParametersAsNullOrAbsent(this.digestAlgorithm);
		this.signatureAlgorithm = new AlgorithmIdentifier();
		this.signatureAlgorithm.setAlgorithm(signatureAlgorithm);
		if (signatureAlgorithm.startsWith(PKCS1_ARC)) {
			this.signatureAlgorithm.setParameters(new ASN1Any(DER_NULL));
		}
	}

	/**
	 * Reads the information of a signer from its SignerInfo.
	 * @throws GeneralSecurityException if the signer's identifier cannot be read.
	 */
	public CMSSignerInformation(SignerInfo signerInfo) throws GeneralSecurityException {
		ASN1Object sid = signerInfo.getSid();
		if (sid instanceof SubjectKeyIdentifier) {
			signerIdentifier = new SubjectKeyIdentifierSID(((SubjectKeyIdentifier) sid).getByteArray());
		} else {
			signerIdentifier = new IssuerAndSerialNumberIdentifier((IssuerAndSerialNumber) sid);
		}
		digestAlgorithm = signerInfo.getDigestAlgorithm();
		signatureAlgorithm = signerInfo.getSignatureAlgorithm();
		signedAttributes = signerInfo.getSignedAttrs();
		unsignedAttributes = signerInfo.getUnsignedAttrs();
		signatureValue = signerInfo.getSignature().getByteArray();
	}

	public SignerIdentifier getSignerIdentifier() {
		return signerIdentifier;
	}

	/** @return the JCA name of the digest algorithm, or its object identifier if unknown. */
	public String getDigestAlgorithm() {
		String oid = digestAlgorithm.getAlgorithm().toString();
		SupportedHashes hash = SupportedHashes.getInstance(oid);
		return hash != null ? hash.getAlgorithm() : oid;
	}

	/**
	 * @return the JCA name of the signature algorithm: digest "with" key algorithm when the
	 *         identifier names only the key (e.g. rsaEncryption with SHA-256 gives
	 *         "SHA256withRSA"), else the identifier, which JCA providers take as an alias.
	 */
	public String getSignatureAlgorithmName() {
		String oid = signatureAlgorithm.getAlgorithm().toString();
		String digest = getDigestAlgorithm().replace("-", "");
		if (RSA_ENCRYPTION.equals(oid)) return digest + "withRSA";
		if (EC_PUBLIC_KEY.equals(oid)) return digest + "withECDSA";
		if (DSA.equals(oid)) return digest + "withDSA";
		return oid;
	}

	/**
	 * @return the signed attributes, created empty on first use, so that attributes can be added
	 *         before addSignerInformationAndCalculateHashToSign sets the content-type and
	 *         message-digest beside them. An empty set counts as no signed attributes.
	 */
	public AuthAttributes getSignedAttributes() {
		if (signedAttributes == null) signedAttributes = new AuthAttributes();
		return signedAttributes;
	}

	/** @return the unsigned attributes, created empty on first use. */
	public AuthAttributes getUnsignedAttributes() {
		if (unsignedAttributes == null) unsignedAttributes = new AuthAttributes();
		return unsignedAttributes;
	}

	/** @return the signature, or null if not yet signed. */
	public byte[] getSignatureValue() {
		return signatureValue;
	}

	/**
	 * Sets the signature, made over the bytes that CMSSignedMessage's
	 * addSignerInformationAndCalculateHashToSign returned (second part of a two-part signature).
	 */
	public void setSignatureValue(byte[] signatureValue) {
		this.signatureValue = signatureValue;
	}

	/**
	 * Sets the content-type and message-digest signed attributes (RFC 5652, 11.1 and 11.2),
	 * replacing those already present.
	 */
	void setContentTypeAndMessageDigest(ContentType contentType, byte[] digest) throws CMSMessageException {
		if (signedAttributes == null) signedAttributes = new AuthAttributes();
		putSignedAttribute(CryptographicMessageSyntax2004Constants.ID_CONTENT_TYPE, contentType);
		putSignedAttribute(CryptographicMessageSyntax2004Constants.ID_MESSAGE_DIGEST, new ASN1OctetString(digest));
	}

	private void putSignedAttribute(ASN1ObjectIdentifier type, ASN1Object value) throws CMSMessageException {
		Attribute attribute = getSignedAttribute(type);
		if (attribute != null) signedAttributes.remove(signedAttributes.indexOf(attribute));
		try {
			signedAttributes.add(new Attribute().setType(type).setValues(new Values().add(value)));
		} catch (EncodingException e) {
			throw new CMSMessageException("Cannot encode the signed attribute " + type, e);
		}
	}

	/** @return the first signed attribute of the given type, or null if there is none. */
	public Attribute getSignedAttribute(ASN1ObjectIdentifier type) {
		for (int i = 0; signedAttributes != null && i < signedAttributes.size(); i++) {
			Attribute attribute = signedAttributes.get(i);
			if (type.equals(attribute.getType())) return attribute;
		}
		return null;
	}

	/**
	 * Reads the single value of a signed attribute into the given object.
	 * @return false if the attribute is absent.
	 * @throws CMSMessageException if it has not exactly one value of that type.
	 */
	private boolean readSignedAttribute(ASN1ObjectIdentifier type, ASN1Object value) throws CMSMessageException {
		Attribute attribute = getSignedAttribute(type);
		if (attribute == null) return false;
		if (attribute.getValues().size() != 1) {
			throw new CMSMessageException("The signed attribute " + type + " must have one value");
		}
		try {
			attribute.getValues().get(0).copyContent(value);
		} catch (DecodingException e) {
			throw new CMSMessageException("Cannot read the signed attribute " + type, e);
		}
		return true;
	}

	/**
	 * Checks the signed attributes against the content (RFC 5652, 5.4, 11.1 and 11.2): the
	 * message-digest attribute must hold the content's digest, and a content-type attribute the
	 * content's type.
	 * @return the bytes the signature covers: the DER signed attributes, or null when there are
	 *         none and the signature covers the content itself.
	 * @throws CMSMessageException if an attribute is missing or does not match the content.
	 */
	public byte[] getSignedBytes(ContentType contentType, byte[] contentDigest) throws CMSMessageException {
		if (signedAttributes == null || signedAttributes.size() == 0) return null;
		ASN1OctetString digest = new ASN1OctetString();
		if (!readSignedAttribute(CryptographicMessageSyntax2004Constants.ID_MESSAGE_DIGEST, digest)) {
			throw new CMSMessageException("The message-digest signed attribute is absent");
		}
		if (!MessageDigest.isEqual(digest.getByteArray(), contentDigest)) {
			throw new CMSMessageException("The message-digest attribute does not match the content");
		}
		ContentType type = new ContentType();
		if (readSignedAttribute(CryptographicMessageSyntax2004Constants.ID_CONTENT_TYPE, type) && !type.equals(contentType)) {
			throw new CMSMessageException("The content-type attribute " + type + " does not match the content type " + contentType);
		}
		return getEncodedSignedAttributes();
	}

	/**
	 * @return the DER encoding of the signed attributes as a SET OF, which is what their
	 *         signature covers (RFC 5652, 5.4).
	 */
	public byte[] getEncodedSignedAttributes() throws CMSMessageException {
		if (signedAttributes == null || signedAttributes.size() == 0) return null;
		try {
			return signedAttributes.getBytes();
		} catch (EncodingException e) {
			throw new CMSMessageException("Cannot encode the signed attributes", e);
		}
	}

	/**
	 * @return the SignerInfo of this signer; version 3 when identified by subject key identifier,
	 *         else 1 (RFC 5652, 5.3).
	 * @throws GeneralSecurityException if it is not signed yet, or the identifier cannot be built.
	 */
	public SignerInfo getASN1SignerInfo() throws GeneralSecurityException {
		if (signatureValue == null) {
			throw new CMSMessageException("The signer information is not signed");
		}
		ASN1Object sid = signerIdentifier.getASN1SignerIdentifier();
		SignerInfo signerInfo = new SignerInfo();
		signerInfo.setVersion((sid instanceof SubjectKeyIdentifier) ? 3 : 1);
		signerInfo.setSid(sid);
		signerInfo.setDigestAlgorithm(digestAlgorithm);
		signerInfo.setSignedAttrs((signedAttributes != null && signedAttributes.size() > 0) ? signedAttributes : null);
		signerInfo.setSignatureAlgorithm(signatureAlgorithm);
		signerInfo.setSignature(signatureValue);
		signerInfo.setUnsignedAttrs((unsignedAttributes != null && unsignedAttributes.size() > 0) ? unsignedAttributes : null);
		return signerInfo;
	}

	/** @return the digest algorithm, as the SignedData's digestAlgorithms lists it. */
	public AlgorithmIdentifier getDigestAlgorithmIdentifier() {
		return digestAlgorithm;
	}

	/** @return the signature algorithm, as the SignerInfo holds it. */
	public AlgorithmIdentifier getSignatureAlgorithmIdentifier() {
		return signatureAlgorithm;
	}
}
