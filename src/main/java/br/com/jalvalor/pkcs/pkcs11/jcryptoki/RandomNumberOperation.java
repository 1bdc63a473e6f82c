/*
 * Declares a session-taking constructor and seed and generate calls over a byte-array range given
 * by offset and length; all bodies are empty.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

public class RandomNumberOperation {

	public RandomNumberOperation(final Session session) {}
	
	public void seed(final byte[] bytes, final int offset, final int length) {}
	
	public void generate(final byte[] bytes, final int offset, final int length) {}
}
