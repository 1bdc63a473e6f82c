/*
 * CryptoDevice over a KeyStore whose type and provider names are decoded strings, loaded with no
 * stream and no password. At construction it keeps each key entry whose first certificate is not a
 * CA, wrapping it in a CertificateAndKey without a private key. Keys are then read on demand
 * through getPrivateKey, and both PKCS#7 cipher factories are built from the provider name.
 */
package br.com.jalvalor.sdk.device;

import strings.StringDecoder;

import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.pkcs.pkcs7.PKCS7ProviderConfiguration;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Extensions;
import br.com.jalvalor.pkix.x509.extns.X509BasicConstraintsExtension;
import br.com.jalvalor.providerconf.SimpleCipherFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Esta classe representa o conceito de dispositivo criptografico baseado no MSCAPI.
 *
 */

public class MSCAPICryptoDevice extends CryptoDevice {

    private KeyStore keyStore;

    private CertificateAndKey[] certificates;

    /**
     * Static: each new instance replaces this configuration, and getPKCS7ProviderConf on any
     * instance returns the one set last.
     */
    private static PKCS7ProviderConfiguration pkcs7Conf;

    private MSCAPICryptoDevice() throws CryptoDeviceException {
        initialize();
    }

    private void initialize() throws CryptoDeviceException {

        try {
            keyStore = CryptoFactory.getFactory().createKeyStore(StringDecoder.decode(236259), StringDecoder.decode(137879));

            // Loaded with a null stream and null password; getPrivateKey later passes the same
            // null password to getKey.
            keyStore.load(null, null);

            // Unlike GenericProviderCryptoDevice, an empty certificate list is not treated as an
            // error here.
            certificates = loadCertificates(null);

            pkcs7Conf = new PKCS7ProviderConfiguration();
            pkcs7Conf.setSignerInfoSignAssymCipherFactory(new SimpleCipherFactory(getProvider()));
            pkcs7Conf.setRecipeintInfoDecKeyCipherFactory(new SimpleCipherFactory(getProvider()));
        } catch (KeyStoreException e) {
            throw new CryptoDeviceException(StringDecoder.decode(145064));
        } catch (FileNotFoundException e) {
            throw new CryptoDeviceException(StringDecoder.decode(145099));
        } catch (IOException e) {
            throw new CryptoDeviceException(StringDecoder.decode(236268));
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoDeviceException(StringDecoder.decode(145154));
        } catch (NoSuchProviderException e) {
            throw new CryptoDeviceException(StringDecoder.decode(145179));
        } catch (CertificateException e) {
            throw new CryptoDeviceException(StringDecoder.decode(145203));
        }
    }

    static public MSCAPICryptoDevice getInstance() throws CryptoDeviceException {
        return new MSCAPICryptoDevice();
    }

    public CertificateAndKey[] getUserCertificates() throws GeneralSecurityException {
        return this.certificates;
    }

    public PKCS7ProviderConfiguration getPKCS7ProviderConf() {
        return pkcs7Conf;
    }

    /**
     * Each chain entry is cast rather than re-parsed, so the provider must return
     * X509CertificateImpl objects; a failed cast is not caught here.
     */
    private CertificateAndKey[] loadCertificates(char[] password) {
        ArrayList certsArray = new ArrayList();
        try {
            Enumeration aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias = (String) aliases.nextElement();
                if (keyStore.isKeyEntry(alias)) {
                    Certificate[] certificateChain = keyStore.getCertificateChain(alias);
                    if (certificateChain == null) {
                        continue;
                    }
                    X509CertificateImpl[] x509Certificates = new X509CertificateImpl[certificateChain.length];
                    for (int i = 0; i < x509Certificates.length; i++) {
                        x509Certificates[i] = (X509CertificateImpl) certificateChain[i];
                    }
                    // The key is left null so that CertificateAndKey fetches it from this device
                    // on demand.
                    CertificateAndKey certK = new CertificateAndKey(x509Certificates, this, alias, null, getProvider());
                    // Only the first chain entry is tested, which KeyStore orders as the entry's
                    // own certificate; CA certificates are left out.
                    if (!isCaCertificate(certK.getCertificateChain()[0])) {
                        certsArray.add(certK);
                    }
                }
            }
        } catch (KeyStoreException e) {
            // the certificates read so far are returned
        }
        return (CertificateAndKey[]) certsArray.toArray(new CertificateAndKey[] {});
    }

    /**
     * Any exception from getKey is dropped and null is returned, so callers must check for null.
     */
    protected PrivateKey getPrivateKey(String alias) {
        PrivateKey pk = null;
        try {
            pk = (PrivateKey) keyStore.getKey(alias, null);

        } catch (Exception e) {

        }
        return pk;

    }

    /**
     * Returns the same decoded provider name that initialize uses to create the store.
     */
    public String getProvider() {
        return StringDecoder.decode(137879);
    }

    /**
     * True only when a basic constraints extension is present and marks a CA; no extensions, or no
     * such extension, counts as not a CA.
     */
    private boolean isCaCertificate(X509CertificateImpl certificate) {
        X509Extensions extensions = certificate.getExtensions();
        if (extensions != null) {
            if (extensions.hasExtension(X509BasicConstraintsExtension.OID)) {
                X509BasicConstraintsExtension constraints = (X509BasicConstraintsExtension) extensions
                        .getExtension(X509BasicConstraintsExtension.OID);
                return constraints.isCa();
            }
        }
        return false;
    }
}
