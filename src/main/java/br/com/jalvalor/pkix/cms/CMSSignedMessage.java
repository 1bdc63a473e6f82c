package br.com.jalvalor.pkix.cms;

import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.ByteSourceStream;
import br.com.jalvalor.pkcs.pkcs7.PKCS7Message;
import br.com.jalvalor.pkcs.pkcs7.PKCS7MessageException;
import br.com.jalvalor.pkcs.pkcs7.PKCS7ProviderConfiguration;
import br.com.jalvalor.pkcs.pkcs7.PKCS7SignedMessage;
import br.com.jalvalor.pkcs.pkcs7.SignerIdentifier;
import br.com.jalvalor.pkix.cms.hashonly.CMSHashRawMessage;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * CMS SignedData message (RFC 5652, 5) built and verified by this SDK. A signature is made in two
 * parts: addSignerInformationAndCalculateHashToSign digests the content, sets the signed
 * attributes and returns the bytes to sign; the signer signs them and sets the result with
 * CMSSignerInformation.setSignatureValue. A CMSHashRawMessage content signs a digest computed
 * elsewhere; the content is then left out of the message.
 */
public class CMSSignedMessage extends PKCS7SignedMessage implements CMSSignedMessageInterface {

	private String messageDigestProvider;

	/** A message signing the given content, with no signer yet. */
	public CMSSignedMessage(CMSMessage content) {
		super(content);
	}

	public void addSignerInformation(CMSSignerInformation signerInfo) {
		if (signerInfo == null) throw new IllegalArgumentException("signerInfo cannot be null");
		if (!hasSignerInformation(signerInfo)) signerInfos.add(signerInfo);
	}

	public boolean hasSignerInformation(CMSSignerInformation signerInfo) {
		return signerInfos.contains(signerInfo);
	}

	public List getSigners() {
		List signers = new ArrayList();
		for (int i = 0; i < signerInfos.size(); i++) {
			signers.add(getSignerInformation(i).getSignerIdentifier());
		}
		return signers;
	}

	public List getSignerInformations() {
		return Collections.unmodifiableList(signerInfos);
	}

	/** @return the first signer information with this identifier, or null if none. */
	public CMSSignerInformation getSignerInformation(SignerIdentifier signerId) {
		for (int i = 0; i < signerInfos.size(); i++) {
			CMSSignerInformation signerInfo = getSignerInformation(i);
			if (signerInfo.getSignerIdentifier().equals(signerId)) return signerInfo;
		}
		return null;
	}

	public void verifySignature(SignerIdentifier signerId, PublicKey signerPublicKey)
	throws CMSMessageException, GeneralSecurityException {
		verifySignature(signerId, signerPublicKey, new CMSProviderConfiguration());
	}

	public void verifySignature(CMSSignerInformation signerInfo, PublicKey signerPublicKey)
	throws CMSMessageException, GeneralSecurityException {
		verifySignature(signerInfo, signerPublicKey, new CMSProviderConfiguration());
	}

	public void verifySignature(CMSSignerInformation signerInfo, PublicKey signerPublicKey, CMSProviderConfiguration config)
	throws CMSMessageException, GeneralSecurityException {
		try {
			checkSignature(signerInfo, signerPublicKey, config);
		} catch (CMSMessageException e) {
			throw e;
		} catch (PKCS7MessageException e) {
			throw new CMSMessageException(e.getMessage(), e);
		}
	}

	public void verifySignature(SignerIdentifier sId, PublicKey signerPublicKey, CMSProviderConfiguration config)
	throws CMSMessageException, GeneralSecurityException {
		CMSSignerInformation signerInfo = getSignerInformation(sId);
		if (signerInfo == null) {
			throw new CMSMessageException("No signer of this message has the identifier " + sId);
		}
		verifySignature(signerInfo, signerPublicKey, config);
	}

	/** @param messageDigestProvider JCA provider of the content digests; null for the configuration's. */
	public void setMessageDigestProvider(String messageDigestProvider) {
		this.messageDigestProvider = messageDigestProvider;
	}

	public String getMessageDigestProvider() {
		return messageDigestProvider;
	}

	/**
	 * First part of a signature: adds the signer information, digests the content and sets the
	 * content-type and message-digest signed attributes.
	 * @return the DER signed attributes, which the signature covers.
	 */
	public byte[] addSignerInformationAndCalculateHashToSign(CMSSignerInformation signerInfo, CMSProviderConfiguration config)
	throws GeneralSecurityException {
		addSignerInformation(signerInfo);
		byte[] digest = calculateContentDigest(signerInfo.getDigestAlgorithm(), config);
		signerInfo.setContentTypeAndMessageDigest(getEncapsulatedContentType(), digest);
		return signerInfo.getEncodedSignedAttributes();
	}

	/**
	 * Digests the content with the message digest provider if set, else with the configuration's
	 * digest factory. A CMSHashRawMessage gives its digest, if of the same algorithm.
	 */
	protected byte[] calculateContentDigest(String algorithm, PKCS7ProviderConfiguration config) throws GeneralSecurityException {
		PKCS7Message content = getSubMessage();
		if (content instanceof CMSHashRawMessage) {
			CMSHashRawMessage hashOnly = (CMSHashRawMessage) content;
			if (!hashOnly.checkHashAlg(algorithm)) {
				throw new CMSMessageException("The content is a digest of another algorithm than " + algorithm);
			}
			return hashOnly.getDigest();
		}
		ByteSource octets = getContentOctets(config);
		if (octets == null) {
			throw new CMSMessageException("The signed content is absent");
		}
		CMSProviderConfiguration digestConfig;
		if (messageDigestProvider != null) {
			digestConfig = new CMSProviderConfiguration(messageDigestProvider);
		} else if (config instanceof CMSProviderConfiguration) {
			digestConfig = (CMSProviderConfiguration) config;
		} else {
			digestConfig = new CMSProviderConfiguration();
		}
		DigestAccumulator accumulator = new DigestAccumulator(TwoPartsStrategy.ONLY_HASH, algorithm, digestConfig);
		byte[] buffer = new byte[BUFFER_SIZE];
		ByteSourceStream in = openStream(octets);
		try {
			int n;
			while ((n = read(in, buffer)) > 0) {
				accumulator.update(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return accumulator.generate();
	}

	/** A CMSRawMessage content gives its bytes; it carries no ASN.1 form. */
	protected ByteSource getContentOctets(PKCS7ProviderConfiguration config) throws GeneralSecurityException {
		PKCS7Message content = getSubMessage();
		if (content instanceof CMSRawMessage) return ((CMSRawMessage) content).getByteSource();
		return super.getContentOctets(config);
	}
}
