package br.com.jalvalor.sdk.device;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Slot;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;
import br.com.jalvalor.pkcs.pkcs7.PKCS7ProviderConfiguration;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.providerconf.SimpleCipherFactory;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Dispositivo criptografico PKCS#11: um token num slot, oferecido por um PKCS11Provider instalado.
 * Subclasses find the token and install its provider in initializeKeyStore. The key store
 * ("PKCS11" of that provider) is read on first use after each resetCache.
 */
public abstract class PKCS11CryptoDevice extends CryptoDevice {

	/** Key store of the token provider; null until read. */
	protected KeyStore keyStore;

	protected int slotNumber;

	protected Slot slot;

	protected Token token;

	/** Name of the installed provider over the token. */
	protected String tokenProvider;

	protected PKCS11CryptoDevice(int slotNumber, String libPath) throws CryptoDeviceException {
		initializeKeyStore(slotNumber, libPath);
	}

	/**
	 * Finds the token and sets slotNumber, slot, token and tokenProvider.
	 */
	protected abstract void initializeKeyStore(int slotNumber, String libPath) throws CryptoDeviceException;

	/**
	 * Drops the key store read so far; the next use reads the token again.
	 */
	public void resetCache() {
		this.keyStore = null;
	}

	/**
	 * Logs the user in, unless a user is already logged in, and drops the cached key store, whose
	 * private objects were not visible before.
	 */
	public void login(char[] pin) throws CryptokiException {
		if (!token.isLoggedUser()) {
			token.loginUser(pin);
		}
		resetCache();
	}

	private KeyStore getKeyStore() throws GeneralSecurityException {
		if (keyStore == null) {
			KeyStore store = KeyStore.getInstance("PKCS11", tokenProvider);
			try {
				store.load(null, null);
			} catch (IOException e) {
				throw new GeneralSecurityException(e.getMessage(), e);
			}
			keyStore = store;
		}
		return keyStore;
	}

	/**
	 * Each private key with its certificate chain; the key itself is fetched by alias when asked
	 * for.
	 */
	public CertificateAndKey[] getUserCertificates() throws GeneralSecurityException {
		KeyStore store = getKeyStore();
		ArrayList certAndKeyList = new ArrayList();
		for (Enumeration aliases = store.aliases(); aliases.hasMoreElements();) {
			String alias = (String) aliases.nextElement();
			Certificate[] chain = store.getCertificateChain(alias);
			if (!store.isKeyEntry(alias) || chain == null) {
				continue;
			}
			X509CertificateImpl[] x509Certificates = new X509CertificateImpl[chain.length];
			for (int i = 0; i < chain.length; i++) {
				x509Certificates[i] = new X509CertificateImpl(chain[i].getEncoded());
			}
			certAndKeyList.add(new CertificateAndKey(x509Certificates, this, alias, null, getProvider()));
		}
		return (CertificateAndKey[]) certAndKeyList.toArray(new CertificateAndKey[certAndKeyList.size()]);
	}

	/**
	 * Signatures and key decryption are done by the token provider.
	 */
	public PKCS7ProviderConfiguration getPKCS7ProviderConf() {
		PKCS7ProviderConfiguration conf = new PKCS7ProviderConfiguration();
		conf.setSignerInfoSignAssymCipherFactory(new SimpleCipherFactory(tokenProvider));
		conf.setRecipeintInfoDecKeyCipherFactory(new SimpleCipherFactory(tokenProvider));
		return conf;
	}

	public String getProvider() {
		return tokenProvider;
	}

	/**
	 * Null when the alias names no key or the token cannot be read.
	 */
	protected PrivateKey getPrivateKey(String alias) {
		try {
			return (PrivateKey) getKeyStore().getKey(alias, null);
		} catch (GeneralSecurityException e) {
			return null;
		}
	}
}
