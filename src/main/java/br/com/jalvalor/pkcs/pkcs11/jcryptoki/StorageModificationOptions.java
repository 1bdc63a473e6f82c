/*
 * Accepts a label through setLabel and discards it; the class keeps no state.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

public class StorageModificationOptions {

	public void setLabel( String label ) {
		// do nothing
	}
}
