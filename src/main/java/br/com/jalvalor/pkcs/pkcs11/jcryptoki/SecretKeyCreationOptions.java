/*
 * Declares secret-key creation setters on top of KeyCreationOptions for the sensitive and
 * extractable flags and for encrypt, decrypt, sign, verify, wrap and unwrap capabilities, all
 * primitive booleans; every body is empty.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

public class SecretKeyCreationOptions extends KeyCreationOptions {

	public void setSensitive(final boolean sensitive) {}

	public void setAbleToEncrypt(final boolean ableToEncrypt) {}

	public void setAbleToDecrypt(final boolean ableToDecrypt) {}

	public void setAbleToSign(final boolean ableToSign) {}

	public void setAbleToVerify(final boolean ableToVerify) {}

	public void setAbleToWrap(final boolean ableToWrap) {}

	public void setAbleToUnwrap(final boolean ableToUnwrap) {}

	public void setExtractable(final boolean extractable) {}
}
