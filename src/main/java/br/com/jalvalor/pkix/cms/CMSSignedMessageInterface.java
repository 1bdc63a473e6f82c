package br.com.jalvalor.pkix.cms;

import br.com.jalvalor.pkcs.pkcs7.SignerIdentifier;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.util.List;

/**
 * Interface that must be implemented by all CMS Signed Messages.<BR>
 * It declares all abstract-base functions for signing & verification.
 */
public interface CMSSignedMessageInterface {
	
	/**
	 * Add a pre-built {@link CMSSignerInformation} to the Signature information of this CMS Message.
	 * @param signerInfo a pre-built {@link CMSSignerInformation} to add.
	 */
	void addSignerInformation(CMSSignerInformation signerInfo);
	
	/**
	 * Tests if a given Signer Information is already present in this CMS Signed Message.
	 * @param signerInfo The Signer Information to test.
	 * @return true if the given Signer Information is already present in this CMS Signed Message.
	 */
	boolean hasSignerInformation(CMSSignerInformation signerInfo);

	/**
	 * Returns all Signers present in this CMS Signed Content.<BR>
	 * @return A list of {@link SignerIdentifier} objects.
	 */
	public List getSigners();
	
	/**
	 * Gets the List of Signer Informations present in this Signed Message.<BR>
	 * @return A list of {@link CMSSignerInformation} objects.
	 */
	public List getSignerInformations();
	
	/**
	 * Obtains the Signer Information of this CMS Message with the given Signer Identifier.
	 * @param signerId Signer Identifier.
	 * @return The Signer Information of this CMS Message with the given Signer Identifier.
	 */
	public CMSSignerInformation getSignerInformation(SignerIdentifier signerId);
	
	/**
	 * Obtains the Signer Information nr {@code signerInfoNr} of this CMS Message.
	 * @param signerInfoNr Number of requested "Signer Information".
	 * @return The Signer Information nr {@code signerInfoNr} of this CMS Message.
	 */
	public CMSSignerInformation getSignerInformation(int signerInfoNr);

	/**
	 * Verifies Signature of the SignerInfo identified by {@code signerId} present in this CMSSignedMessage, using given public key.
	 * @param signerId SignerIdentifier of SignerInfo to Verify.
	 * @param signerPublicKey Public Key of Signer to verify signatures.
	 * @throws CMSMessageException If the signature is invalid.
	 * @throws GeneralSecurityException If there are problems with SecurityProvider or PKCS7 on verifying signature.
	 */
	public void verifySignature(SignerIdentifier signerId, PublicKey signerPublicKey) throws CMSMessageException, GeneralSecurityException;

	/**
	 * Verifies Signature of the specified SignerInfo present in this CMSSignedMessage, using given public key.
	 * @param signerInfo SignerInfo to Verify.
	 * @param signerPublicKey Public Key of Signer to verify signatures.
	 * @throws CMSMessageException If the signature is invalid.
	 * @throws GeneralSecurityException If there are problems with SecurityProvider or PKCS7 on verifying signature.
	 */
	public void verifySignature(CMSSignerInformation signerInfo, PublicKey signerPublicKey) throws CMSMessageException, GeneralSecurityException;
	
	/**
	 * Verifies Signature of the specified SignerInfo present in this CMSSignedMessage, using given public key.
	 * @param signerInfo SignerInfo to Verify.
	 * @param signerPublicKey Public Key of Signer to verify signatures.
	 * @param config CMS Provider Configuration to use on verify signatures, and signed attributes.
	 * @throws CMSMessageException If the signature is invalid.
	 * @throws GeneralSecurityException If there are problems with SecurityProvider or PKCS7 on verifying signature.
	 * @see CMSProviderConfiguration
	 */
	public void verifySignature(CMSSignerInformation signerInfo, PublicKey signerPublicKey, CMSProviderConfiguration config)
	throws CMSMessageException, GeneralSecurityException;
	
	/**
	 * Verifies Signature of the SignerInfo, identified by {@code sId} present in this CMSSignedMessage, using given public key.
	 * @param sId {@link SignerIdentifier} that represents the SignerInfo to Verify. 
	 * @param signerPublicKey Public Key of Signer to verify signatures.
	 * @param config CMS Provider Configuration to use on verify signatures, and signed attributes.
	 * @throws CMSMessageException If the signature is invalid.
	 * @throws GeneralSecurityException If there are problems with SecurityProvider or PKCS7 on verifying signature.
	 */
	public void verifySignature(SignerIdentifier sId, PublicKey signerPublicKey, CMSProviderConfiguration config)
	throws CMSMessageException, GeneralSecurityException;
	
	/**
	 * Set the {@code Provider} to use on all MessageDigest operations.
	 * @param messageDigestProvider
	 */
	void setMessageDigestProvider(String messageDigestProvider);
	
	/**
	 * Get the {@code Provider} to use on all MessageDigest operations.
	 * @return messageDigestProvider
	 */
	String getMessageDigestProvider();

	/**
	 * Adds the specified {@code signerInfo} and calculates the hash to sign, using the specified {@code config}.
	 * @param signerInfo SignerInfo to generate hash to sign.
	 * @param config CMS Provider Configuration to use on hash generations, and signed attributes.
	 * @return the bytes to be signed.
	 * @throws GeneralSecurityException If there are problems with security providers, adding signed attributes to SignedInfo, or encoding.
	 */
	byte[] addSignerInformationAndCalculateHashToSign(CMSSignerInformation signerInfo, CMSProviderConfiguration config)
	throws GeneralSecurityException;

}
