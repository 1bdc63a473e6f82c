/*
 * Declares public-key generation setters on top of KeyGenerationOptions: a subject Principal plus
 * encrypt, verify, verify-and-recover, wrap and trusted flags taken as primitive booleans; every
 * body is empty.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import java.security.Principal;

public class PublicKeyGenerationOptions extends KeyGenerationOptions {

	public void setSubject(final Principal subject) {}

	public void setAbleToEncrypt(final boolean ableToEncrypt) {}

	public void setAbleToVerify(final boolean ableToVerify) {}

	public void setAbleToVerifyAndRecover(final boolean ableToVerifyAndRecover) {}

	public void setAbleToWrap(final boolean ableToWrap) {}

	public void setTrusted(final boolean trusted) {}
}
