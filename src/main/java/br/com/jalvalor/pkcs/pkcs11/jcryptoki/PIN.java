/*
 * Has no fields, and its only member is an empty public constructor.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

public class PIN  {

	public PIN()
	{
	}

}
