package br.com.jalvalor.sdk.manager;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.sdk.certificate.CertificatePath;
import br.com.jalvalor.sdk.manager.exceptions.CertificateManagerException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The store of trusted and known certificates that the certificate verifiers use. It is a
 * directory with one folder per domain: the trusted root CAs (ROOT_CA_DOMAIN), the intermediate
 * CAs (INTERMEDIATE_CA_DOMAIN) and the issuers of attribute certificates (ATTR_ISSUERS_DOMAIN).
 * Each certificate is a DER file named after its alias with the extension ".cer". The folders are
 * read when the manager is created; certificates added with setCertificateEntry go to the
 * intermediate domain and are written by store.
 */
public class CertificateManager {

	/** The trusted root CAs. */
	public static final String ROOT_CA_DOMAIN = "root";

	/** The intermediate CAs, which the path builder adds to. */
	public static final String INTERMEDIATE_CA_DOMAIN = "intermediate";

	/** The issuers of attribute certificates. */
	public static final String ATTR_ISSUERS_DOMAIN = "attribute-issuers";

	private static final String EXTENSION = ".cer";

	private final File directory;

	/** Domain name to a map of alias to certificate, in the order read or added. */
	private final Map domains = new LinkedHashMap();

	/** Entries added since the last store: alias to certificate. */
	private final Map pending = new LinkedHashMap();

	private CertificatePath certificatePath;

	/**
	 * Reads the store.
	 *
	 * @param directory the store's directory; missing domain folders are empty domains
	 * @throws CertificateManagerException if a certificate file cannot be read or decoded
	 */
	public CertificateManager(File directory) throws CertificateManagerException {
		this.directory = directory;
		String[] names = { ROOT_CA_DOMAIN, INTERMEDIATE_CA_DOMAIN, ATTR_ISSUERS_DOMAIN };
		for (int i = 0; i < names.length; i++) {
			domains.put(names[i], load(new File(directory, names[i])));
		}
	}

	private static Map load(File folder) throws CertificateManagerException {
		Map certificates = new LinkedHashMap();
		File[] files = folder.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName();
			if (!files[i].isFile() || !name.endsWith(EXTENSION)) {
				continue;
			}
			try {
				certificates.put(name.substring(0, name.length() - EXTENSION.length()),
						new X509CertificateImpl(readFile(files[i])));
			} catch (X509Exception e) {
				throw new CertificateManagerException("Cannot read the certificate " + files[i], e);
			} catch (IOException e) {
				throw new CertificateManagerException("Cannot read the certificate " + files[i], e);
			}
		}
		return certificates;
	}

	private static byte[] readFile(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * Returns the certificates of a domain.
	 *
	 * @param domain ROOT_CA_DOMAIN, INTERMEDIATE_CA_DOMAIN or ATTR_ISSUERS_DOMAIN
	 * @return the certificates, empty when the domain has none
	 * @throws CertificateManagerException if the domain is unknown
	 */
	public synchronized X509CertificateImpl[] getCertificates(String domain) throws CertificateManagerException {
		Map certificates = (Map) domains.get(domain);
		if (certificates == null) {
			throw new CertificateManagerException("Unknown certificate domain: " + domain);
		}
		return (X509CertificateImpl[]) certificates.values().toArray(new X509CertificateImpl[certificates.size()]);
	}

	/**
	 * Returns the alias of a certificate in any domain.
	 *
	 * @return the alias, or null when the store does not hold the certificate
	 */
	public synchronized String getCertificateAlias(X509CertificateImpl certificate) {
		for (Iterator d = domains.values().iterator(); d.hasNext();) {
			for (Iterator it = ((Map) d.next()).entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				if (entry.getValue().equals(certificate)) {
					return (String) entry.getKey();
				}
			}
		}
		return null;
	}

	/**
	 * Adds a certificate to the intermediate domain, replacing one of the same alias; store writes
	 * it.
	 *
	 * @param alias the alias, also the file name
	 * @param certificate the certificate
	 * @throws CertificateManagerException if the alias cannot be a file name
	 */
	public synchronized void setCertificateEntry(String alias, X509CertificateImpl certificate) throws CertificateManagerException {
		if (alias == null || alias.length() == 0 || alias.indexOf('/') >= 0 || alias.indexOf(File.separatorChar) >= 0) {
			throw new CertificateManagerException("Not a usable alias: " + alias);
		}
		((Map) domains.get(INTERMEDIATE_CA_DOMAIN)).put(alias, certificate);
		pending.put(alias, certificate);
	}

	/**
	 * Writes the certificates added since the last store into the intermediate domain's folder.
	 *
	 * @throws CertificateManagerException if a file cannot be written
	 */
	public synchronized void store() throws CertificateManagerException {
		File folder = new File(directory, INTERMEDIATE_CA_DOMAIN);
		if (!pending.isEmpty() && !folder.isDirectory() && !folder.mkdirs()) {
			throw new CertificateManagerException("Cannot create the folder " + folder);
		}
		List written = new ArrayList();
		try {
			for (Iterator it = pending.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				FileOutputStream out = new FileOutputStream(new File(folder, entry.getKey() + EXTENSION));
				try {
					out.write(((X509CertificateImpl) entry.getValue()).getEncoded());
				} finally {
					out.close();
				}
				written.add(entry.getKey());
			}
		} catch (Exception e) {
			throw new CertificateManagerException("Cannot write the store " + folder, e);
		} finally {
			pending.keySet().removeAll(written);
		}
	}

	/**
	 * Returns the path builder over this store, created on the first call.
	 */
	public synchronized CertificatePath getCertificatePath() {
		if (certificatePath == null) {
			certificatePath = new CertificatePath(this);
		}
		return certificatePath;
	}
}
