package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.Handle;

import java.security.spec.DSAParameterSpec;

/**
 * DSA domain parameters within a token.
 */
public class DSADomainParametersObject extends DomainParametersObject {
	
	/**
	 * Creates a new object bound to the token and session.
	 * @param token The token the object belongs.
	 * @param handle The handle of the object at the token.
	 * @throws CryptokiException If an error occurred retrieving the object's attributes.
	 */
	public DSADomainParametersObject(Token token, Handle handle) throws CryptokiException {
		// Token and handle go through DomainParametersObject to StorageObject. No DSA-specific
		// attribute is requested here.
		super(token, handle);
	}

	/**
	 * Returns the parameters held within this domain parameters object.
	 * @return The parameters held within this domain parameters object.
	 */
	public DSAParameterSpec getParams() {
		return null;
	}
}
