/*
 * Wraps one JDK KeyStore of a SunMSCAPI type and forwards each KeyStoreSpi call to it. KeyStore
 * query methods declare KeyStoreException, which the matching SPI methods cannot throw, so those
 * calls rethrow it as the unchecked ProviderException. Setters and delete pass it through, and
 * engineStore turns it into IOException. The wrapped store rejects queries with KeyStoreException
 * until it is loaded, so engineLoad has to run before any other call.
 */
package br.com.jalvalor.j128.mscapi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.ProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;

/**
 * A Windows certificate store (CryptoAPI) as a KeyStoreSpi. It hands every call on to the JDK's
 * SunMSCAPI store of the given type. Those stores exist on Windows only: elsewhere construction
 * fails with a ProviderException.
 */
public class MSCAPIKeyStore extends KeyStoreSpi {

	private final KeyStore store;

	/**
	 * @param storeType the SunMSCAPI store type, e.g. Windows-MY or Windows-ROOT
	 */
	public MSCAPIKeyStore(String storeType) {
		try {
			// A missing SunMSCAPI provider and an unknown store type are both
			// GeneralSecurityExceptions. They are caught together and rethrown as
			// ProviderException with the cause kept.
			store = KeyStore.getInstance(storeType, "SunMSCAPI");
		} catch (GeneralSecurityException e) {
			throw new ProviderException("The Windows key store " + storeType
					+ " exists on Windows only: " + e.getMessage(), e);
		}
	}

	public Key engineGetKey(String alias, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException {
		try {
			// Returns null when the alias is absent or names no key entry.
			return store.getKey(alias, password);
		} catch (KeyStoreException e) {
			throw new ProviderException(e);
		}
	}

	public Certificate[] engineGetCertificateChain(String alias) {
		try {
			// Null when the alias is absent or has no chain. The single-certificate and
			// creation-date lookups below are likewise null for an absent alias.
			return store.getCertificateChain(alias);
		} catch (KeyStoreException e) {
			throw new ProviderException(e);
		}
	}

	public Certificate engineGetCertificate(String alias) {
		try {
			return store.getCertificate(alias);
		} catch (KeyStoreException e) {
			throw new ProviderException(e);
		}
	}

	public Date engineGetCreationDate(String alias) {
		try {
			return store.getCreationDate(alias);
		} catch (KeyStoreException e) {
			throw new ProviderException(e);
		}
	}

	public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
		store.setKeyEntry(alias, key, password, chain);
	}

	public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
		store.setKeyEntry(alias, key, chain);
	}

	public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
		store.setCertificateEntry(alias, cert);
	}

	public void engineDeleteEntry(String alias) throws KeyStoreException {
		store.deleteEntry(alias);
	}

	public Enumeration engineAliases() {
		try {
			// The enumeration holds the alias strings of the loaded store.
			return store.aliases();
		} catch (KeyStoreException e) {
			throw new ProviderException(e);
		}
	}

	public boolean engineContainsAlias(String alias) {
		try {
			return store.containsAlias(alias);
		} catch (KeyStoreException e) {
			throw new ProviderException(e);
		}
	}

	public int engineSize() {
		try {
			return store.size();
		} catch (KeyStoreException e) {
			throw new ProviderException(e);
		}
	}

	public boolean engineIsKeyEntry(String alias) {
		try {
			return store.isKeyEntry(alias);
		} catch (KeyStoreException e) {
			throw new ProviderException(e);
		}
	}

	public boolean engineIsCertificateEntry(String alias) {
		try {
			return store.isCertificateEntry(alias);
		} catch (KeyStoreException e) {
			throw new ProviderException(e);
		}
	}

	public String engineGetCertificateAlias(Certificate cert) {
		try {
			// Null when no entry holds a matching certificate.
			return store.getCertificateAlias(cert);
		} catch (KeyStoreException e) {
			throw new ProviderException(e);
		}
	}

	public void engineStore(OutputStream stream, char[] password)
			throws IOException, NoSuchAlgorithmException, CertificateException {
		try {
			store.store(stream, password);
		} catch (KeyStoreException e) {
			// engineStore's signature has no KeyStoreException, so it becomes an IOException with
			// its message and cause.
			throw new IOException(e.getMessage(), e);
		}
	}

	public void engineLoad(InputStream stream, char[] password)
			throws IOException, NoSuchAlgorithmException, CertificateException {
		// KeyStore.load declares no KeyStoreException, so the call forwards directly. It is the
		// call that makes the wrapped store usable for all the others.
		store.load(stream, password);
	}
}
