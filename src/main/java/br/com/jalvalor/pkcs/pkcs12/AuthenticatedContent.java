package br.com.jalvalor.pkcs.pkcs12;

/**
 * One ContentInfo of a PKCS#12 AuthenticatedSafe (RFC 7292, 4.1): a plain SafeContents
 * (PKCS12UnsafeMessage), a password-encrypted one (PKCS12EncryptedSafeMessage) or a
 * public-key-encrypted one (PKCS12EnvelopedSafeMessage). AuthenticatedContentFactory makes them.
 */
public abstract class AuthenticatedContent {

    protected AuthenticatedContent() {
    }
}
