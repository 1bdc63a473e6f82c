package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.KeyType;

/**
 * Parameters to generate a set of domain parameters within a token.
 */
public class DomainParametersGenerationOptions extends StorageCreationOptions {
	
	/**
	 * Sets the key type the domain parameters will belong to.
	 * @param keyType The key type the domain parameters will belong to.
	 */
	public void setKeyType(KeyType keyType) {
		
	}
}
