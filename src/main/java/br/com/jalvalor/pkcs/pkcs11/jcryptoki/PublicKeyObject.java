/*
 * Wraps a public key held on a token and caches its subject and four capability flags.
 * attriutesToLoad adds five attribute types to the superclass request, and loadAttributes copies
 * them from the returned map into fields after the superclass has loaded its own. The trusted flag
 * is outside that set: isTrusted queries it on demand and caches the answer. Getters return the
 * cached fields, and setters write to the token before updating them.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.security.Principal;

public class PublicKeyObject extends KeyObject {

	/**
	 * Not loaded with the others; null until isTrusted fetches it or setTrusted stores it.
	 */
	private Boolean trusted;
	private Boolean ableToWrap;
	private Boolean ableToVerifyRecover;
	private Boolean ableToVerify;
	private Boolean ableToEncrypt;
	private Principal subject;

	public PublicKeyObject(final Session session, final Handle handle) throws CryptokiException {
		super(session, handle, true);
	}

	@Override
	protected void attriutesToLoad() {
		// The superclass request comes first; keep these five types in step with loadAttributes,
		// which reads each one back.
		super.attriutesToLoad();

		requestAttribute(AttributeType.SUBJECT);
		requestAttribute(AttributeType.ENCRYPT);
		requestAttribute(AttributeType.VERIFY);
		requestAttribute(AttributeType.VERIFY_RECOVER);
		requestAttribute(AttributeType.WRAP);
	}

	@Override
	protected void loadAttributes(final TemplateAttributeMap attributes) throws CryptokiException {
		super.loadAttributes(attributes);

		loadSubject(attributes);
		loadAbleToEncrypt(attributes);
		loadAbleToVerify(attributes);
		loadAbleToVerifyRecover(attributes);
		loadAbleToWrap(attributes);
	}
	
	private void loadSubject(final TemplateAttributeMap attributes) {
		subject = getPrincipalAttribute(attributes.getAttribute(AttributeType.SUBJECT));
	}
	
	private void loadAbleToEncrypt(final TemplateAttributeMap attributes) {
		// Passes null, not false as PrivateKeyObject does, as the second argument of
		// getBooleanAttribute; the other flag loaders here do the same.
		ableToEncrypt = getBooleanAttribute(attributes.getAttribute(AttributeType.ENCRYPT), null);
	}
	
	private void loadAbleToVerify(final TemplateAttributeMap attributes) {
		ableToVerify = getBooleanAttribute(attributes.getAttribute(AttributeType.VERIFY), null);
	}
	
	private void loadAbleToVerifyRecover(final TemplateAttributeMap attributes) {
		ableToVerifyRecover = getBooleanAttribute(attributes.getAttribute(AttributeType.VERIFY_RECOVER), null);		
	}
	
	private void loadAbleToWrap(final TemplateAttributeMap attributes) {
		ableToWrap = getBooleanAttribute(attributes.getAttribute(AttributeType.WRAP), null);
	}

	// accessors
	public Principal getSubject() throws CryptokiException {
		return subject;
	}

	public void setSubject(final Principal subject) throws CryptokiException {
		// The token write comes first, so a CryptokiException leaves the cached subject unchanged.
		setAttribute(AttributeType.SUBJECT, subject);
		this.subject = subject;
	}

	public void setAbleToEncrypt(final boolean ableToEncrypt) throws CryptokiException {
		// Every boolean setter here boxes once, writes that Boolean to the token, then caches the
		// same instance, so a failed write leaves the field as it was.
		Boolean ableToEncryptObject = ableToEncrypt;
		setAttribute(AttributeType.ENCRYPT, ableToEncryptObject);
		this.ableToEncrypt = ableToEncryptObject;
	}

	public Boolean isAbleToEncrypt() throws CryptokiException {
		return ableToEncrypt;
	}

	public Boolean isAbleToVerify() throws CryptokiException {
		return ableToVerify;
	}

	public void setAbleToVerify(final boolean ableToVerify) throws CryptokiException {
		Boolean ableToVerifyObject = ableToVerify;
		setAttribute(AttributeType.VERIFY, ableToVerifyObject);
		this.ableToVerify = ableToVerifyObject;
	}

	public Boolean isAbleToVerifyRecover() throws CryptokiException {
		return ableToVerifyRecover;
	}

	public void setAbleToVerifyRecover(final boolean ableToVerifyRecover) throws CryptokiException {
		Boolean ableToVerifyRecoverObject = ableToVerifyRecover;
		setAttribute(AttributeType.VERIFY_RECOVER, ableToVerifyRecoverObject);
		this.ableToVerifyRecover = ableToVerifyRecoverObject;
	}

	public Boolean isAbleToWrap() throws CryptokiException {
		return ableToWrap;
	}

	public void setAbleToWrap(final boolean ableToWrap) throws CryptokiException {
		Boolean ableToWrapObject = ableToWrap;
		setAttribute(AttributeType.WRAP, ableToWrapObject);
		this.ableToWrap = ableToWrapObject;
	}

	public Boolean isTrusted() throws CryptokiException {
		// While the cached value is null, each call queries the token again through getAttribute.
		if (trusted == null)
			trusted = getBooleanAttribute(getAttribute(AttributeType.TRUSTED), null);
		return trusted;
	}

	public void setTrusted(final boolean trusted) throws CryptokiException {
		Boolean trustedObject = trusted;
		// Caching the value here lets later isTrusted calls skip the token query.
		setAttribute(AttributeType.TRUSTED, trustedObject);
		this.trusted = trustedObject;
	}
}
