/*
 * Subclasses MSCAPIKeyStore with the fixed store name "Windows-MY", the Windows per-user personal
 * certificate store.
 */
package br.com.jalvalor.j128.mscapi;

public class PersonalKeyStore extends MSCAPIKeyStore {
	public PersonalKeyStore() {
		super("Windows-MY");
	}
}
