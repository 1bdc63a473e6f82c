/*
 * Subclasses MSCAPIKeyStore with the fixed store name "Windows-ROOT", the Windows trusted root
 * certificate store.
 */
package br.com.jalvalor.j128.mscapi;

public class RootCAKeyStore extends MSCAPIKeyStore {
	public RootCAKeyStore() {
		super("Windows-ROOT");
	}
}
