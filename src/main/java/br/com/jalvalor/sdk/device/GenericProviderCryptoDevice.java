/*
 * CryptoDevice over a KeyStore of a named provider and type, loaded from a caller-supplied stream
 * and password. Construction does all the work: it loads the store, collects each key entry that
 * has a certificate chain into a CertificateAndKey holding its private key, fails if none is
 * found, and sets both PKCS#7 cipher factories from cipherName. Afterwards the accessors only
 * return the stored array and configuration.
 */
package br.com.jalvalor.sdk.device;

import strings.StringDecoder;

import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.pkcs.pkcs7.PKCS7ProviderConfiguration;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.providerconf.SimpleCipherFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * @brief Define um dispositivo criptografico genérico baseado em um KeyStore de um provedor.
 */
public class GenericProviderCryptoDevice extends CryptoDevice {

    private String provider;

    private KeyStore keyStore;

    /**
     * Used both to load the store and to unlock each private key, so every key must share the
     * store password.
     */
    private char[] password;

    private String cipherName;

    private CertificateAndKey[] userCertificates;

    private PKCS7ProviderConfiguration pkcs7Conf = new PKCS7ProviderConfiguration();

    /**
     * Private; getInstance is the way to create one, and a successful return means the store
     * yielded at least one key entry.
     */
    private GenericProviderCryptoDevice(String provider, String keyStoreType, String cipherName, InputStream inputStream, char[] password)
            throws CryptoDeviceException {
        this.provider = provider;
        this.cipherName = cipherName;
        this.password = password;
        initialize(keyStoreType, inputStream);
    }

    private void initialize(String keyStoreType, InputStream inputStream) throws CryptoDeviceException {
        try {
            keyStore = CryptoFactory.getFactory().createKeyStore(keyStoreType, provider);

            keyStore.load(inputStream, password);

            userCertificates = loadCertificates(password);

            // loadCertificates handles its own errors, so an empty result can mean either no key
            // entries or a failure partway through; both are reported the same way.
            if (userCertificates == null || userCertificates.length == 0) {
                throw new CryptoDeviceException(StringDecoder.decode(145036));
            }

            pkcs7Conf.setSignerInfoSignAssymCipherFactory(new SimpleCipherFactory(cipherName));
            pkcs7Conf.setRecipeintInfoDecKeyCipherFactory(new SimpleCipherFactory(cipherName));
        } catch (KeyStoreException e) {
            // Each checked failure becomes a CryptoDeviceException with its own fixed decoded
            // message; the original exception is not attached as cause.
            throw new CryptoDeviceException(StringDecoder.decode(145064));
        } catch (FileNotFoundException e) {
            throw new CryptoDeviceException(StringDecoder.decode(145099));
        } catch (IOException e) {
            throw new CryptoDeviceException(StringDecoder.decode(236268));
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoDeviceException(StringDecoder.decode(145154));
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
            throw new CryptoDeviceException(StringDecoder.decode(145179));
        } catch (CertificateException e) {
            throw new CryptoDeviceException(StringDecoder.decode(145203));
        }
    }

    /**
     * Declared to return CryptoDevice, so callers needing members of this class must cast.
     */
    static public CryptoDevice getInstance(String provider, String keyStoreType, String cipherName, InputStream inputStream, char[] password)
            throws CryptoDeviceException {
        return new GenericProviderCryptoDevice(provider, keyStoreType, cipherName, inputStream, password);
    }

    public CertificateAndKey[] getUserCertificates() throws GeneralSecurityException {
        return this.userCertificates;
    }

    public PKCS7ProviderConfiguration getPKCS7ProviderConf() {
        return this.pkcs7Conf;
    }

    /**
     * Walks every alias and keeps only key entries with a non-null chain. Each certificate is
     * re-parsed from its encoding into X509CertificateImpl, and the key is read with the store
     * password. Any listed exception ends the walk, and the entries gathered before it are still
     * returned.
     */
    private CertificateAndKey[] loadCertificates(char[] password) {
        ArrayList certAndKeyList = new ArrayList();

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
                        x509Certificates[i] = new X509CertificateImpl(certificateChain[i].getEncoded());
                    }
                    // The key is fetched here, so CertificateAndKey normally has no need to ask
                    // this device for it.
                    PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, password);
                    certAndKeyList.add(new CertificateAndKey(x509Certificates, this, alias, privateKey, getProvider()));
                }
            }
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        } catch (X509Exception e) {
            e.printStackTrace();
        }

        return (CertificateAndKey[]) certAndKeyList.toArray(new CertificateAndKey[] {});
    }

    public String getProvider() {
        return this.provider;
    }

    /**
     * Keys are kept in each CertificateAndKey, which calls this only if its stored key is null; it
     * then gets null back as well.
     */
    @Override
    protected PrivateKey getPrivateKey(String alias) {
        return null;
    }

}
