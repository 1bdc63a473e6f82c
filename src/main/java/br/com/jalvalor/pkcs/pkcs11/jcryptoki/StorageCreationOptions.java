package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

/**
 * Every setter accepts and discards its value; nothing is stored or sent to the token.
 */
public class StorageCreationOptions {

	public void setTokenObject( boolean isToken ) {
		// do nothing
	}

	public void setPrivateObject( boolean isPrivate ) {
		// do nothing
	}

	public void setLabel( String label ) {
		// do nothing
	}

}
