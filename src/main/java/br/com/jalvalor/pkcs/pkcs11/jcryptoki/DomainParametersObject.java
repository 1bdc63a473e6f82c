package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.KeyType;

/**
 * A set of domain parameters within a token.
 */
public class DomainParametersObject extends StorageObject {

	/**
	 * Creates a new object bound to the token and session.
	 * @param token The token the object belongs.
	 * @param handle The handle of the object at the token.
	 * @throws CryptokiException If an error occurred retrieving the object's attributes.
	 */
	public DomainParametersObject(Token token, Handle handle)
			throws CryptokiException {
		// Goes to StorageObject with the token and handle. No further attributes are requested
		// here, so the key type is not read.
		super(token, handle);
	}

	/**
	 * Returns the key type the domain parameters belong to.
	 * @return The key type the domain parameters belong to.
	 */
	public KeyType getKeyType() {
		return null;
	}

	/**
	 * Indicates if the domain parameters are local to the token or not.
	 * @return True if the domain parameters are local to the token or false otherwise.
	 */
	public boolean isLocal() {
		return false;
	}
}
