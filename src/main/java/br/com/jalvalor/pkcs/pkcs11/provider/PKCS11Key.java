package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.AlgorithmInformation;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.KeyObject;

import java.security.Key;

/**
 * A key that stays on the token: it is used through its KeyObject and has no encoding outside the
 * token. PKCS11KeyFactorySpi reads the public parameters of a public key.
 */
public abstract class PKCS11Key implements Key {

	private static final long serialVersionUID = 1L;

	private final transient KeyObject keyObject;

	PKCS11Key(KeyObject keyObject) {
		this.keyObject = keyObject;
	}

	public KeyObject getKeyObject() {
		return keyObject;
	}

	/**
	 * An RSA key (CKK_RSA, 0) answers the JCE name of the RSA_PKCS mechanism; any other key type
	 * answers its PKCS#11 code.
	 */
	public String getAlgorithm() {
		long type = keyObject.getKeyAlgorithm().getType();
		if (type == 0L) {
			return AlgorithmInformation.getInstance(MechanismType.RSA_PKCS).getJavaName();
		}
		return "CKK_" + Long.toHexString(type);
	}

	public String getFormat() {
		return null;
	}

	public byte[] getEncoded() {
		return null;
	}

	public String toString() {
		return getClass().getName() + "[" + keyObject + "]";
	}

	/**
	 * A private key on the token.
	 */
	public static final class Private extends PKCS11Key implements java.security.PrivateKey {

		private static final long serialVersionUID = 1L;

		public Private(KeyObject keyObject) {
			super(keyObject);
		}
	}

	/**
	 * A public key on the token.
	 */
	public static final class Public extends PKCS11Key implements java.security.PublicKey {

		private static final long serialVersionUID = 1L;

		public Public(KeyObject keyObject) {
			super(keyObject);
		}
	}
}
