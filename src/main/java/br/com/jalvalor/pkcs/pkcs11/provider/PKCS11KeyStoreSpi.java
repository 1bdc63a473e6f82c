package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.ObjectClass;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.KeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.ObjectStore;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.StorageObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.X509CertificateObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.ProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * The private keys and certificates of a token as a key store. An alias is a list of
 * name:value pairs: type:private or type:certificate, label:"..." and index:N, which picks the
 * N-th (from 0) of the objects the other pairs match. The listed aliases give the index only where
 * a label is shared. A key entry's chain starts at the certificate with the key's CKA_ID and goes
 * on through the issuers found on the token. Entries are read by engineLoad.
 */
public class PKCS11KeyStoreSpi extends KeyStoreSpi {

	private static final String PRIVATE = "private";

	private static final String CERTIFICATE = "certificate";

	private final TokenContext tokenContext;

	private final List entries = new ArrayList();

	public PKCS11KeyStoreSpi(TokenContext tokenContext) {
		this.tokenContext = tokenContext;
	}

	/**
	 * One private key or certificate of the token.
	 */
	private static class Entry {
		String type;
		String label;
		byte[] id;
		CryptokiObject object;
		String alias;
	}

	/**
	 * The stream is not read. A password logs the user in, unless a user is already logged in.
	 */
	public void engineLoad(InputStream stream, char[] password) throws IOException {
		try {
			Token token = tokenContext.getToken();
			if (password != null && !token.isLoggedUser()) {
				token.loginUser(password);
			}
			entries.clear();
			ObjectStore store = token.getObjectStore();
			addEntries(PRIVATE, store.getObjects(new ObjectClass(3L)));
			addEntries(CERTIFICATE, store.getObjects(new ObjectClass(1L)));
		} catch (CryptokiException e) {
			throw new IOException(e.getMessage(), e);
		}
		assignAliases();
	}

	/**
	 * Gives each entry its alias, with the index among the entries that share its label.
	 */
	private void assignAliases() {
		for (Iterator it = entries.iterator(); it.hasNext();) {
			Entry entry = (Entry) it.next();
			entry.alias = "type:" + entry.type + (entry.label == null ? "" : ",label:\"" + entry.label + "\"");
			List same = find(entry.type, entry.label, null);
			if (same.size() > 1) {
				entry.alias += ",index:" + same.indexOf(entry);
			}
		}
	}

	private void addEntries(String type, CryptokiObject[] objects) throws CryptokiException {
		for (int i = 0; i < objects.length; i++) {
			if (type == CERTIFICATE && !(objects[i] instanceof X509CertificateObject)) {
				continue;
			}
			Entry entry = new Entry();
			entry.type = type;
			entry.object = objects[i];
			entry.label = ((StorageObject) objects[i]).getLabel();
			entry.id = objects[i].getByteArrayAttribute(AttributeType.ID);
			entries.add(entry);
		}
	}

	private List find(String type, String label, byte[] id) {
		List found = new ArrayList();
		for (Iterator it = entries.iterator(); it.hasNext();) {
			Entry entry = (Entry) it.next();
			if ((type == null || type.equals(entry.type)) && (label == null || label.equals(entry.label))
					&& (id == null || Arrays.equals(id, entry.id))) {
				found.add(entry);
			}
		}
		return found;
	}

	/**
	 * @return the entry the alias names, or null if none
	 * @throws MultipleItemsException if the alias has no index and names several
	 * @throws UnrecoverableKeyException if the index is past the last match
	 */
	private Entry resolve(String alias) throws UnrecoverableKeyException {
		String type = null;
		String label = null;
		int index = -1;
		int pos = 0;
		while (pos < alias.length()) {
			int colon = alias.indexOf(':', pos);
			if (colon < 0) {
				return null;
			}
			String name = alias.substring(pos, colon).trim();
			String value;
			if (colon + 1 < alias.length() && alias.charAt(colon + 1) == '"') {
				int close = alias.indexOf('"', colon + 2);
				if (close < 0) {
					return null;
				}
				value = alias.substring(colon + 2, close);
				pos = alias.indexOf(',', close);
			} else {
				pos = alias.indexOf(',', colon);
				value = alias.substring(colon + 1, pos < 0 ? alias.length() : pos).trim();
			}
			pos = pos < 0 ? alias.length() : pos + 1;
			if (name.equals("type")) {
				type = value;
			} else if (name.equals("label")) {
				label = value;
			} else if (name.equals("index")) {
				try {
					index = Integer.parseInt(value);
				} catch (NumberFormatException e) {
					return null;
				}
			} else {
				return null;
			}
		}
		List found = find(type, label, null);
		if (index >= 0) {
			if (index >= found.size()) {
				throw new UnrecoverableKeyException("No item " + index + " for " + alias + ": there are " + found.size());
			}
			return (Entry) found.get(index);
		}
		if (found.size() > 1) {
			throw new MultipleItemsException(found.size() + " items match " + alias);
		}
		return found.isEmpty() ? null : (Entry) found.get(0);
	}

	/**
	 * Like resolve, but an alias that names no single entry gives null.
	 */
	private Entry lookup(String alias) {
		try {
			return resolve(alias);
		} catch (UnrecoverableKeyException e) {
			return null;
		}
	}

	public Key engineGetKey(String alias, char[] password) throws UnrecoverableKeyException {
		Entry entry = resolve(alias);
		if (entry == null || entry.type != PRIVATE) {
			return null;
		}
		return new PKCS11Key.Private((KeyObject) entry.object);
	}

	public Certificate engineGetCertificate(String alias) {
		Entry entry = lookup(alias);
		if (entry != null && entry.type == PRIVATE) {
			if (entry.id == null) {
				return null;
			}
			List certificates = find(CERTIFICATE, null, entry.id);
			entry = certificates.isEmpty() ? null : (Entry) certificates.get(0);
		}
		return entry == null ? null : certificateOf(entry);
	}

	private static X509Certificate certificateOf(Entry entry) {
		try {
			return ((X509CertificateObject) entry.object).getX509Certificate();
		} catch (CryptokiException e) {
			throw new ProviderException(e.getMessage(), e);
		}
	}

	public Certificate[] engineGetCertificateChain(String alias) {
		if (!engineIsKeyEntry(alias)) {
			return null;
		}
		X509Certificate certificate = (X509Certificate) engineGetCertificate(alias);
		if (certificate == null) {
			return null;
		}
		List chain = new ArrayList();
		chain.add(certificate);
		while (!certificate.getIssuerX500Principal().equals(certificate.getSubjectX500Principal())
				&& chain.size() <= entries.size()) {
			X509Certificate issuer = null;
			for (Iterator it = find(CERTIFICATE, null, null).iterator(); it.hasNext() && issuer == null;) {
				X509Certificate candidate = certificateOf((Entry) it.next());
				if (candidate.getSubjectX500Principal().equals(certificate.getIssuerX500Principal())) {
					issuer = candidate;
				}
			}
			if (issuer == null) {
				break;
			}
			chain.add(issuer);
			certificate = issuer;
		}
		return (Certificate[]) chain.toArray(new Certificate[chain.size()]);
	}

	/**
	 * A key's CKA_START_DATE; certificates have none.
	 */
	public Date engineGetCreationDate(String alias) {
		Entry entry = lookup(alias);
		if (entry == null || entry.type != PRIVATE) {
			return null;
		}
		try {
			return ((KeyObject) entry.object).getStartDate();
		} catch (CryptokiException e) {
			return null;
		}
	}

	public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
		throw new KeyStoreException("Keys are not written to the token through the key store");
	}

	public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
		throw new KeyStoreException("Keys are not written to the token through the key store");
	}

	public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
		throw new KeyStoreException("Certificates are not written to the token through the key store");
	}

	/**
	 * Destroys the object on the token.
	 */
	public void engineDeleteEntry(String alias) throws KeyStoreException {
		Entry entry = lookup(alias);
		if (entry == null) {
			return;
		}
		try {
			entry.object.remove();
		} catch (CryptokiException e) {
			throw new KeyStoreException(e.getMessage(), e);
		}
		entries.remove(entry);
		assignAliases();
	}

	public Enumeration engineAliases() {
		List aliases = new ArrayList();
		for (Iterator it = entries.iterator(); it.hasNext();) {
			aliases.add(((Entry) it.next()).alias);
		}
		return Collections.enumeration(aliases);
	}

	public boolean engineContainsAlias(String alias) {
		return lookup(alias) != null;
	}

	public int engineSize() {
		return entries.size();
	}

	public boolean engineIsKeyEntry(String alias) {
		Entry entry = lookup(alias);
		return entry != null && entry.type == PRIVATE;
	}

	public boolean engineIsCertificateEntry(String alias) {
		Entry entry = lookup(alias);
		return entry != null && entry.type == CERTIFICATE;
	}

	public String engineGetCertificateAlias(Certificate cert) {
		for (Iterator it = find(CERTIFICATE, null, null).iterator(); it.hasNext();) {
			Entry entry = (Entry) it.next();
			if (cert.equals(certificateOf(entry))) {
				return entry.alias;
			}
		}
		return null;
	}

	/**
	 * The token keeps its objects itself, so there is nothing to write to a stream.
	 */
	public void engineStore(OutputStream stream, char[] password) throws IOException, CertificateException {
		if (stream != null) {
			throw new IOException("A token key store is not written to a stream");
		}
	}
}
