/*
 * Adds an optional trusted flag to storage creation options; getTrusted returns null until
 * setTrusted runs.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

public class CertificateCreationOptions extends StorageCreationOptions {

    private Boolean trusted;

    public Boolean getTrusted() {
        return trusted;
    }

    public void setTrusted(boolean trusted) {
        this.trusted = new Boolean(trusted);
    }
}
