/*
 * Wraps a private key held on a token and keeps a local copy of its subject and its boolean
 * attributes. attriutesToLoad adds nine attribute types to the request made by the superclass, and
 * loadAttributes reads the same nine back from the returned TemplateAttributeMap into fields once
 * the superclass has loaded its own. Getters answer from these fields without going back to the
 * token, except isSencodaryAuthenticationRequired, which fetches its attribute on first use. Each
 * setter writes to the token first and only then updates the field.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.security.Principal;
import java.util.HashSet;
import java.util.Set;

public class PrivateKeyObject extends KeyObject {

	/**
	 * Cached copies of token attributes read by the getters; they hold the last load or the last
	 * successful setter call on this object, so changes made on the token by other means are not
	 * seen here.
	 */
	private Boolean neverExtractable;
	private Boolean alwaysSensitive;
	private Boolean extractable;
	private Boolean ableToUnwrap;
	private Boolean ableToSignWithRecovery;
	private Boolean ableToSign;
	private Boolean ableToDecrypt;
	/**
	 * Not part of the loaded set; it stays null until isSencodaryAuthenticationRequired first
	 * queries the token.
	 */
	private Boolean secondaryAuthenticationRequired;
	private Boolean sensitive;
	private Principal subject;

	public PrivateKeyObject(final Session session, final Handle handle) throws CryptokiException {
		super(session, handle, true);
	}

	@Override
	protected void attriutesToLoad() {
		// The superclass request comes first; keep the nine types added here in step with
		// loadAttributes, which reads each of them back from the map.
		super.attriutesToLoad();

		requestAttribute(AttributeType.SUBJECT);
		requestAttribute(AttributeType.SENSITIVE);
		requestAttribute(AttributeType.DECRYPT);
		requestAttribute(AttributeType.SIGN);
		requestAttribute(AttributeType.SIGN_RECOVER);
		requestAttribute(AttributeType.UNWRAP);
		requestAttribute(AttributeType.EXTRACTABLE);
		requestAttribute(AttributeType.ALWAYS_SENSITIVE);
		requestAttribute(AttributeType.NEVER_EXTRACTABLE);
	}

	@Override
	protected void loadAttributes(final TemplateAttributeMap attributes) throws CryptokiException {
		// The superclass loads its own attributes from the same map before the nine below are
		// read.
		super.loadAttributes(attributes);

		loadSubject(attributes);
		loadSensitive(attributes);
		loadAbleToDecrypt(attributes);
		loadAbleToSign(attributes);
		loadAbleToSignWithRecovery(attributes);
		loadAbleToUnwrap(attributes);
		loadExtractable(attributes);
		loadAlwaysSensitive(attributes);
		loadNeverExtractable(attributes);
	}

	private void loadSubject(final TemplateAttributeMap attributes) {
		subject = getPrincipalAttribute(attributes.getAttribute(AttributeType.SUBJECT));
	}
	
	private void loadSensitive(final TemplateAttributeMap attributes) {
		// Passes false as the second argument of getBooleanAttribute, as do the other boolean
		// loaders in this class, whereas PublicKeyObject passes null.
		sensitive = getBooleanAttribute(attributes.getAttribute(AttributeType.SENSITIVE), false);
	}
	
	private void loadAbleToDecrypt(final TemplateAttributeMap attributes) {
		ableToDecrypt = getBooleanAttribute(attributes.getAttribute(AttributeType.DECRYPT), false);
	}
	
	private void loadAbleToSign(final TemplateAttributeMap attributes) {
		ableToSign = getBooleanAttribute(attributes.getAttribute(AttributeType.SIGN), false);
	}
	
	private void loadAbleToSignWithRecovery(final TemplateAttributeMap attributes) {
		ableToSignWithRecovery = getBooleanAttribute(attributes.getAttribute(AttributeType.SIGN_RECOVER), false);
	}
	
	private void loadAbleToUnwrap(final TemplateAttributeMap attributes) {
		ableToUnwrap = getBooleanAttribute(attributes.getAttribute(AttributeType.UNWRAP), false);
	}
	
	private void loadExtractable(final TemplateAttributeMap attributes) {
		extractable = getBooleanAttribute(attributes.getAttribute(AttributeType.EXTRACTABLE), false);
	}
	
	private void loadAlwaysSensitive(final TemplateAttributeMap attributes) {
		alwaysSensitive = getBooleanAttribute(attributes.getAttribute(AttributeType.ALWAYS_SENSITIVE), false);
	}
	
	private void loadNeverExtractable(final TemplateAttributeMap attributes) {
		neverExtractable = getBooleanAttribute(attributes.getAttribute(AttributeType.NEVER_EXTRACTABLE), false);
	}

	// accessors
	public Principal getSubject() throws CryptokiException {
		// Returns the cached value only; no token call is made here.
		return subject;
	}

	public void setSubject(final Principal subject) throws CryptokiException {
		// The token is written before the field, so if setAttribute throws a CryptokiException the
		// cached subject keeps its old value.
		setAttribute(AttributeType.SUBJECT, subject);
		this.subject = subject;
	}

	public Boolean isSensitive() throws CryptokiException {
		return sensitive;
	}

	public void setSensitive(final boolean sensitive) throws CryptokiException {
		// Boxed once so the same Boolean is passed to setAttribute and then cached; every boolean
		// setter below follows the same box, write, then cache order.
		Boolean sensitiveObject = sensitive;
		setAttribute(AttributeType.SENSITIVE, sensitiveObject);
		this.sensitive = sensitiveObject;
	}

	public Boolean isSencodaryAuthenticationRequired() throws CryptokiException {
		// Null marks a value not yet fetched; since SECONDARY_AUTH is not requested during
		// loading, it is read on demand here and cached.
		if (secondaryAuthenticationRequired == null) {
			// A one-element set asks for just SECONDARY_AUTH, using the session's token and this
			// object's handle.
			Set<AttributeType> attrTypes = new HashSet<AttributeType>(1);
			attrTypes.add(AttributeType.SECONDARY_AUTH);
			secondaryAuthenticationRequired = getBooleanAttribute(getAttributes(getSession().getToken(), getHandle(),
					attrTypes).getAttribute(AttributeType.SECONDARY_AUTH), false);
		}
		return secondaryAuthenticationRequired;
	}

	public SecondaryPINFlags getSecondaryPINFlags() throws CryptokiException {
		return null;
	}

	public Boolean isAbleToDecrypt() throws CryptokiException {
		return ableToDecrypt;
	}

	public void setAbleToDecrypt(final boolean ableToDecrypt) throws CryptokiException {
		Boolean ableToDecryptObject = ableToDecrypt;
		setAttribute(AttributeType.DECRYPT, ableToDecryptObject);
		this.ableToDecrypt = ableToDecryptObject;
	}

	public Boolean isAbleToSign() throws CryptokiException {
		return ableToSign;
	}

	public void setAbleToSign(final boolean ableToSign) throws CryptokiException {
		Boolean ableToSignObject = ableToSign;
		setAttribute(AttributeType.SIGN, ableToSignObject);
		this.ableToSign = ableToSignObject;
	}

	public Boolean isAbleToSignWithRecovery() throws CryptokiException {
		return ableToSignWithRecovery;
	}

	public void setAbleToSignWithRecovery(final boolean ableToSignWithRecovery) throws CryptokiException {
		Boolean ableToSignWithRecoveryObject = ableToSignWithRecovery;
		setAttribute(AttributeType.SIGN_RECOVER, ableToSignWithRecoveryObject);
		this.ableToSignWithRecovery = ableToSignWithRecoveryObject;
	}

	public Boolean isAbleToUnwrap() throws CryptokiException {
		return ableToUnwrap;
	}

	public void setAbleToUnwrap(final boolean ableToUnwrap) throws CryptokiException {
		Boolean ableToUnwrapObject = ableToUnwrap;
		setAttribute(AttributeType.UNWRAP, ableToUnwrapObject);
		this.ableToUnwrap = ableToUnwrapObject;
	}

	public Boolean isExtractable() throws CryptokiException {
		return extractable;
	}

	public void setExtractable(final boolean extractable) throws CryptokiException {
		Boolean extractableObject = extractable;
		setAttribute(AttributeType.EXTRACTABLE, extractableObject);
		this.extractable = extractableObject;
	}

	/**
	 * Read-only in this class: neither this flag nor the never-extractable one below has a setter.
	 */
	public Boolean hasAlwaysBeenSensitive() throws CryptokiException {
		return alwaysSensitive;
	}

	public Boolean wasNeverExtractable() throws CryptokiException {
		return neverExtractable;
	}
}
