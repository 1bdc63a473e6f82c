package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.Handle;

import javax.crypto.SecretKey;

/**
 * Defines a generic secret key. The value is stored within the token.
 */
public class GenericSecretKeyObject extends KeyObject implements SecretKey {
	/**
	 * Not read from the token. It stays null until setAlgorithm is called.
	 */
	private String algorithm;
	
	/**
	 * Creates a new object bound to the given session.
	 * @param session The session the object belongs.
	 * @param handle The handle of the object at the token.
	 * @throws CryptokiException If an error occurred retrieving the object's attributes.
	 */
	public GenericSecretKeyObject(Session session, Handle handle)
			throws CryptokiException {
		// Takes a session like the DSA key objects. KeyObject receives both arguments unchanged.
		super(session, handle);
	}

	/**
	 * Sets the value of this algorithm.
	 * @param algorithm Name of the algorithm to be used with this generic secret key.
	 */
	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}
	
	/**
	 * Returns the name of the algorithm set with the key.
	 * If none was set, then this returns the null value.
	 * @return The algorithm of the key or null if no algorithm was set.
	 */
	public String getAlgorithm() {
		return algorithm;
	}

	/**
	 * Returns the raw value of the key.
	 */
	public byte[] getEncoded() {
		// Returns whatever getValue returns, so both always give the same result.
		return getValue();
	}

	/**
	 * Returns the encoding format of the key.
	 */
	public String getFormat() {
		return I.I_2.I(248647);
	}

	/**
	 * Returns the value of the key.
	 */
	public byte[] getValue() {
		return null;
	}

	/**
	 * Returns the length of the value of this key.
	 * @return The length of the value of this key.
	 */
	public int getValueLength() {
		return 0;
	}
	
	
}
