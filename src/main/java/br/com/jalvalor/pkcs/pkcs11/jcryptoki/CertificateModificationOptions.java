/*
 * Adds a marker to storage modification options; setUntrusted makes untrusted non-null.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

public class CertificateModificationOptions extends StorageModificationOptions {

    private Object untrusted;

    public void setUntrusted() {
        untrusted = new Object();
    }
}
