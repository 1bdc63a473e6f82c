/*
 * Holds a token certificate object whose subject, issuer, serial number and parsed X.509
 * certificate are kept in fields. attriutesToLoad adds these four attributes to the inherited
 * request list. loadAttributes copies them from the returned map after the superclass has taken
 * its own. The getters return the stored fields without reading the token again. The two setters
 * write the attribute to the token first, then update the field.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.math.BigInteger;
import java.security.Principal;
import java.security.cert.X509Certificate;

public class X509CertificateObject extends CertificateObject {
	private Principal subject;

	private Principal issuer;

	private BigInteger serialNumber;

	private X509Certificate certificate;
	
	public X509CertificateObject(Token t,Handle h) throws CryptokiException {
		super(t, h, true);
	}

	/**
	 * Calls super first so that the inherited requests stay in the list, then adds the four
	 * certificate attributes.
	 */
	protected void attriutesToLoad() {
		super.attriutesToLoad();
		requestAttribute(AttributeType.SUBJECT);
		requestAttribute(AttributeType.ISSUER);
		requestAttribute(AttributeType.SERIAL_NUMBER);
		requestAttribute(AttributeType.VALUE);
	}

	/**
	 * The superclass loads first; loadCertificate runs last and is the only step here declared to
	 * throw CryptokiException, so subject, issuer and serial are already set if it fails.
	 */
	protected void loadAttributes(TemplateAttributeMap m)
			throws CryptokiException {
		super.loadAttributes(m);
		loadSubject(m);
		loadIssuer(m);
		loadSerialNumber(m);
		loadCertificate(m);
	}

	private void loadCertificate(TemplateAttributeMap m)
			throws CryptokiException {
		certificate = getX509CertificateAttribute(m.getAttribute(AttributeType.VALUE));
	}

	private void loadSerialNumber(TemplateAttributeMap m) {
		serialNumber = getBigIntegerAttribute(m.getAttribute(AttributeType.SERIAL_NUMBER));
	}

	private void loadIssuer(TemplateAttributeMap m) {
		issuer = getPrincipalAttribute(m.getAttribute(AttributeType.ISSUER));
	}

	private void loadSubject(TemplateAttributeMap m) {
		subject = getPrincipalAttribute(m.getAttribute(AttributeType.SUBJECT));
	}

	/**
	 * Returns the value stored at load time, with no token access.
	 */
	public Principal getSubject() throws CryptokiException {
		return subject;
	}

	public Principal getIssuer() throws CryptokiException {
		return issuer;
	}

	/**
	 * If setAttribute throws, the field keeps its old issuer, so the stored value stays in step
	 * with the token.
	 */
	public void setIssuer(Principal issuer) throws CryptokiException {
		setAttribute(AttributeType.ISSUER, issuer);
		this.issuer = issuer;
	}

	public BigInteger getSerialNumber() throws CryptokiException {
		return serialNumber;
	}

	public void setSerialNumber(BigInteger serialNumber)
			throws CryptokiException {
		setAttribute(AttributeType.SERIAL_NUMBER, serialNumber);
		this.serialNumber = serialNumber;
	}

	public X509Certificate getX509Certificate() throws CryptokiException {
		return certificate;
	}
}
