package br.com.jalvalor.pkcs.pkcs7;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.ByteSourceException;
import br.com.jalvalor.asn1.ByteSourceStream;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentType;
import br.com.jalvalor.pkix.cms.CMSSignerInformation;
import br.com.jalvalor.pkix.cms1999.asn1.CertificateSet;
import br.com.jalvalor.pkix.cms1999.asn1.ContentInfo;
import br.com.jalvalor.pkix.cms1999.asn1.SignedData;
import br.com.jalvalor.pkix.cms1999.asn1.SignerInfo;
import br.com.jalvalor.pkix.cms2004.asn1.CryptographicMessageSyntax2004Constants;
import br.com.jalvalor.pkix.cms2004.asn1.SubjectKeyIdentifier;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * PKCS#7 / CMS SignedData message (RFC 5652, 5): a content (the sub-message), the certificates
 * that may verify it, and the information of each signer.
 */
public class PKCS7SignedMessage extends PKCS7Message {

	/** The content type of this message (id-signedData). */
	public final static String OID = CryptographicMessageSyntax2004Constants.ID_SIGNED_DATA.toString();

	/** Size of the chunks in which the content is read. */
	protected static final int BUFFER_SIZE = 8192;

	/** The signed content as a message; null if absent or of a type without a message class. */
	private PKCS7Message content;
	private ContentType contentType;
	/** The eContent octets as read; null for a message built here, or if the content is absent. */
	private ByteSource contentOctets;
	private CertificateSet certificates;
	private ASN1SetOf crls;
	/** The CMSSignerInformation of each signer. */
	protected final List signerInfos = new ArrayList();

	/** An empty message, to be read by decode. */
	public PKCS7SignedMessage() {
		super();
	}

	/**
	 * A message signing the given content, with no signer yet.
	 */
	public PKCS7SignedMessage(PKCS7Message content) {
		if (content == null) throw new IllegalArgumentException("content cannot be null");
		this.content = content;
		this.contentType = content.getASN1ContentType();
	}

	/** @return the signed content, or null if the message does not carry it. */
	public PKCS7Message getSubMessage() {
		return content;
	}

	/** @return the type of the signed content. */
	protected ContentType getEncapsulatedContentType() {
		return contentType;
	}

	/** @return the certificates of this message (an empty set if it carries none). */
	public CertificateSet getCertificates() {
		if (certificates == null) certificates = new CertificateSet();
		return certificates;
	}

	/** @return the information of signer nr {@code signerInfoNr}. */
	public CMSSignerInformation getSignerInformation(int signerInfoNr) {
		return (CMSSignerInformation) signerInfos.get(signerInfoNr);
	}

	/**
	 * Verifies a signer's signature with the given key.
	 * @throws PKCS7MessageException if the signature or the signed attributes do not match.
	 * @throws GeneralSecurityException if the algorithms are not available or the key is unfit.
	 */
	public void verifySignature(CMSSignerInformation signerInfo, PublicKey signerPublicKey) throws GeneralSecurityException {
		checkSignature(signerInfo, signerPublicKey, new PKCS7ProviderConfiguration());
	}

	/**
	 * Verifies the signature of the signer that the given certificate identifies, with its key.
	 * @throws PKCS7MessageException if no signer has this certificate, or the signature does not
	 *         match.
	 * @throws GeneralSecurityException if the algorithms are not available or the key is unfit.
	 */
	public void verifySignature(X509Certificate signerCertificate) throws GeneralSecurityException {
		for (int i = 0; i < signerInfos.size(); i++) {
			CMSSignerInformation signerInfo = getSignerInformation(i);
			if (signerInfo.getSignerIdentifier().identify(signerCertificate)) {
				verifySignature(signerInfo, signerCertificate.getPublicKey());
				return;
			}
		}
		throw new PKCS7MessageException("No signer of this message has the certificate " + signerCertificate.getSubjectX500Principal());
	}

	/**
	 * Verifies a signature as RFC 5652 (5.6) says: over the signed attributes, whose
	 * message-digest must be the content's digest, or over the content when there are none.
	 */
	protected void checkSignature(CMSSignerInformation signerInfo, PublicKey signerPublicKey, PKCS7ProviderConfiguration config)
	throws GeneralSecurityException {
		if (!signerInfos.contains(signerInfo)) {
			throw new PKCS7MessageException("The signer information is not one of this message");
		}
		if (signerInfo.getSignatureValue() == null) {
			throw new PKCS7MessageException("The signer information is not signed");
		}
		Signature signature = config.getSignerInfoSignatureFactory().createSignature(signerInfo.getSignatureAlgorithmName());
		signature.initVerify(signerPublicKey);
		if (signerInfo.getSignedAttributes().size() > 0) {
			byte[] digest = calculateContentDigest(signerInfo.getDigestAlgorithm(), config);
			signature.update(signerInfo.getSignedBytes(contentType, digest));
		} else {
			ByteSource octets = getContentOctets(config);
			if (octets == null) {
				throw new PKCS7MessageException("The signed content is absent");
			}
			byte[] buffer = new byte[BUFFER_SIZE];
			ByteSourceStream in = openStream(octets);
			try {
				int n;
				while ((n = read(in, buffer)) > 0) {
					signature.update(buffer, 0, n);
				}
			} finally {
				in.close();
			}
		}
		boolean verified;
		try {
			verified = signature.verify(signerInfo.getSignatureValue());
		} catch (SignatureException e) {
			throw new PKCS7MessageException("The signature cannot be read", e);
		}
		if (!verified) {
			throw new PKCS7MessageException("The signature does not verify");
		}
	}

	/**
	 * @return the octets of the signed content (the eContent), or null if absent.
	 */
	protected ByteSource getContentOctets(PKCS7ProviderConfiguration config) throws GeneralSecurityException {
		if (contentOctets != null || content == null) return contentOctets;
		if (content instanceof PKCS7RawMessage) return ((PKCS7RawMessage) content).getByteSource();
		ASN1Object asn1 = content.getASN1Content(config);
		try {
			return (asn1 == null) ? null : asn1.getByteSource();
		} catch (EncodingException e) {
			throw new PKCS7MessageException("Cannot encode the signed content", e);
		}
	}

	/**
	 * @return the digest of the signed content's octets.
	 */
	protected byte[] calculateContentDigest(String algorithm, PKCS7ProviderConfiguration config) throws GeneralSecurityException {
		ByteSource octets = getContentOctets(config);
		if (octets == null) {
			throw new PKCS7MessageException("The signed content is absent");
		}
		MessageDigest digest = CryptoFactory.getFactory().createMessageDigest(algorithm);
		byte[] buffer = new byte[BUFFER_SIZE];
		ByteSourceStream in = openStream(octets);
		try {
			int n;
			while ((n = read(in, buffer)) > 0) {
				digest.update(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return digest.digest();
	}

	protected static ByteSourceStream openStream(ByteSource source) throws PKCS7MessageException {
		try {
			return source.getReadStream();
		} catch (ByteSourceException e) {
			throw new PKCS7MessageException("Cannot read the signed content", e);
		}
	}

	/** @return the number of bytes read into the buffer, 0 or less at the end. */
	protected static int read(ByteSourceStream in, byte[] buffer) throws PKCS7MessageException {
		try {
			return in.readBytes(buffer);
		} catch (ByteSourceException e) {
			throw new PKCS7MessageException("Cannot read the signed content", e);
		}
	}

	/**
	 * @return the message of the signed content: PKCS7RawMessage for data, the message of its
	 *         type for the other PKCS#7 types, null for any other type.
	 */
	private PKCS7Message createContentMessage(String type, ByteSource octets, PKCS7ProviderConfiguration config)
	throws GeneralSecurityException {
		if (PKCS7RawMessage.OID.equals(type)) return new PKCS7RawMessage(octets);
		PKCS7Message message = createMessage(type);
		if (message != null) message.decode(new ASN1Any(octets), config);
		return message;
	}

	/**
	 * @return the SignedData: version 3 if a signer is identified by subject key identifier or the
	 *         content is not data, else 1 (RFC 5652, 5.1); the content is left out when absent.
	 */
	protected ASN1Object getASN1Content(PKCS7ProviderConfiguration config) throws GeneralSecurityException {
		SignedData signedData = new SignedData();
		boolean version3 = !PKCS7RawMessage.OID.equals(contentType.toString());
		List digestOids = new ArrayList();
		for (int i = 0; i < signerInfos.size(); i++) {
			SignerInfo signerInfo = getSignerInformation(i).getASN1SignerInfo();
			version3 |= signerInfo.getSid() instanceof SubjectKeyIdentifier;
			AlgorithmIdentifier digestAlgorithm = signerInfo.getDigestAlgorithm();
			if (!digestOids.contains(digestAlgorithm.getAlgorithm())) {
				digestOids.add(digestAlgorithm.getAlgorithm());
				signedData.addDigestAlgorithm(digestAlgorithm);
			}
			signedData.addSignerInfo(signerInfo);
		}
		signedData.setVersion(version3 ? 3 : 1);
		ContentInfo encapContentInfo = new ContentInfo();
		encapContentInfo.setContentType(contentType);
		ByteSource octets = getContentOctets(config);
		try {
			if (octets != null) encapContentInfo.setContent(new ASN1OctetString(octets));
		} catch (EncodingException e) {
			throw new PKCS7MessageException("Cannot encode the signed content", e);
		}
		signedData.setEncapContentInfo(encapContentInfo);
		if (certificates != null && certificates.size() > 0) signedData.setCertificates(certificates);
		signedData.setCrls(crls);
		return signedData;
	}

	protected ContentType getASN1ContentType() {
		return new ContentType(OID);
	}

	protected void decode(ASN1Any any, PKCS7ProviderConfiguration config) throws GeneralSecurityException {
		if (any == null) {
			throw new PKCS7MessageException("The SignedData content is absent");
		}
		SignedData signedData = new SignedData();
		ContentInfo encapContentInfo;
		try {
			any.copyContent(signedData);
			encapContentInfo = signedData.getEncapContentInfo();
			contentType = encapContentInfo.getContentType();
			contentOctets = null;
			if (encapContentInfo.hasContent()) {
				ASN1OctetString octets = new ASN1OctetString();
				encapContentInfo.getContent().copyContent(octets);
				contentOctets = octets.getByteSourceContent();
			}
		} catch (DecodingException e) {
			throw new PKCS7MessageException("Not a SignedData", e);
		}
		content = (contentOctets == null) ? null : createContentMessage(contentType.toString(), contentOctets, config);
		certificates = signedData.getCertificates();
		crls = signedData.getCrls();
		signerInfos.clear();
		for (int i = 0; i < signedData.getSignerInfoCount(); i++) {
			signerInfos.add(new CMSSignerInformation(signedData.getSignerInfo(i)));
		}
	}

	protected void toStringValue(StringBuffer sb, String prefix) {
		sb.append(prefix).append("PKCS7SignedMessage {\n");
		sb.append(prefix).append("  content type ").append(contentType).append('\n');
		if (content != null) {
			content.toStringValue(sb, prefix + "  ");
			sb.append('\n');
		}
		if (certificates != null) sb.append(prefix).append("  certificates: ").append(certificates.size()).append('\n');
		for (int i = 0; i < signerInfos.size(); i++) {
			CMSSignerInformation signerInfo = getSignerInformation(i);
			sb.append(prefix).append("  signer ").append(signerInfo.getSignerIdentifier()).append(", ")
					.append(signerInfo.getSignatureAlgorithmName()).append('\n');
		}
		sb.append(prefix).append('}');
	}
}
