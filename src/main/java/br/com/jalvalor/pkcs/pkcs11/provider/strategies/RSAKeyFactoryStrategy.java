package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.KeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11Key;

import java.math.BigInteger;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * How PKCS11KeyFactorySpi handles RSA keys: it reads the modulus and public exponent of a public
 * key on the token, and puts a public key given by them on the token as a session object.
 */
public class RSAKeyFactoryStrategy {

	/** CKO_PUBLIC_KEY */
	private static final Long PUBLIC_KEY_CLASS = new Long(2L);

	/** CKK_RSA */
	private static final Long RSA_KEY_TYPE = new Long(0L);

	public RSAKeyFactoryStrategy() {
	}

	/**
	 * Only public keys give a spec, an RSAPublicKeySpec; a private key does not leave the token.
	 */
	public <T extends KeySpec> T getKeySpec(PKCS11Key key, Class<T> keySpec) throws InvalidKeySpecException {
		if (!(key instanceof PKCS11Key.Public) || !keySpec.isAssignableFrom(RSAPublicKeySpec.class)) {
			throw new InvalidKeySpecException("Only an RSAPublicKeySpec of a public key is given, not a "
					+ keySpec.getName() + " of " + key);
		}
		KeyObject object = key.getKeyObject();
		try {
			BigInteger modulus = object.getBigIntegerAttribute(AttributeType.MODULUS);
			BigInteger exponent = object.getBigIntegerAttribute(AttributeType.PUBLIC_EXPONENT);
			if (modulus == null || exponent == null) {
				throw new InvalidKeySpecException("The token gives no RSA modulus or exponent for " + key);
			}
			return keySpec.cast(new RSAPublicKeySpec(modulus, exponent));
		} catch (CryptokiException e) {
			throw new InvalidKeySpecException(e.getMessage(), e);
		}
	}

	/**
	 * Creates the public key of an RSAPublicKeySpec on the token, as a session object for encrypting
	 * and verifying.
	 */
	public PublicKey generatePublic(KeySpec keySpec, Token token) throws InvalidKeySpecException {
		if (!(keySpec instanceof RSAPublicKeySpec)) {
			throw new InvalidKeySpecException("An RSAPublicKeySpec is expected, not " + keySpec);
		}
		RSAPublicKeySpec spec = (RSAPublicKeySpec) keySpec;
		TemplateAttributeMap template = new TemplateAttributeMap();
		template.addAttribute(AttributeType.CLASS, PUBLIC_KEY_CLASS);
		template.addAttribute(AttributeType.KEY_TYPE, RSA_KEY_TYPE);
		template.addAttribute(AttributeType.TOKEN, Boolean.FALSE);
		template.addAttribute(AttributeType.ENCRYPT, Boolean.TRUE);
		template.addAttribute(AttributeType.VERIFY, Boolean.TRUE);
		template.addAttribute(AttributeType.MODULUS, spec.getModulus());
		template.addAttribute(AttributeType.PUBLIC_EXPONENT, spec.getPublicExponent());
		try {
			CryptokiObject object = token.getObjectStore().createObject(template);
			return new PKCS11Key.Public((KeyObject) object);
		} catch (CryptokiException e) {
			throw new InvalidKeySpecException(e.getMessage(), e);
		}
	}
}
