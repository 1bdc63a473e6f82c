package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

/**
 * Defines the value of a template for a key creation.
 */
public class CryptokiKeyTemplate {
}
