package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

/**
 * The secondary authentication PIN flags of a private key (CKA_AUTH_PIN_FLAGS). The first commit
 * only names this type: PrivateKeyObject.getSecondaryPINFlags returns none.
 */
public class SecondaryPINFlags {
}
