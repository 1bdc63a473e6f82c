/*
 * Builds a certification path upward from an end certificate, producing one CertificateStatus per
 * step, ordered from the end certificate toward the root. Each issuer is found by matching the
 * child's authority key identifier, or its issuer name when that identifier is missing. Lookups go
 * first to per-call maps built from caller-supplied certificates, then to shared caches filled
 * from the manager's intermediate and root domains at construction. When the path does not reach a
 * self-signed CA or a trusted anchor and downloading is allowed, issuers are fetched from the
 * certificate's CA-issuers access URIs. Those issuers are signature-checked, written into the
 * manager and added to the caches, and the path is then rebuilt.
 */
package br.com.jalvalor.sdk.certificate;

import strings.StringDecoder;

import br.com.jalvalor.j128.J128;
import br.com.jalvalor.misc.BaseConvertion;
import br.com.jalvalor.pkcs.pkcs7.PKCS7Message;
import br.com.jalvalor.pkcs.pkcs7.PKCS7SignedMessage;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Extensions;
import br.com.jalvalor.pkix.x509.X509Principal;
import br.com.jalvalor.pkix.x509.extns.X509AuthorityInfoAccessSyntaxExtension;
import br.com.jalvalor.pkix.x509.extns.X509AuthorityKeyIdentifierExtension;
import br.com.jalvalor.pkix.x509.extns.X509BasicConstraintsExtension;
import br.com.jalvalor.pkix.x509.extns.X509KeyUsageExtension;
import br.com.jalvalor.pkix.x509.extns.X509SubjectKeyIdentifierExtension;
import br.com.jalvalor.pkix.x509.imp.X509GeneralName;
import br.com.jalvalor.pkix.x509.imp.X509URIName;
import br.com.jalvalor.sdk.certificate.exceptions.NotTrustedCertificateException;
import br.com.jalvalor.sdk.manager.CertificateManager;
import br.com.jalvalor.sdk.manager.exceptions.CertificateManagerException;
import br.com.jalvalor.util.NetUtils;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Assembles a chain of certificates from the certificate store.
 */

public class CertificatePath {

	/**
	 * Issuer certificates keyed by subject principal, filled from both intermediate and root
	 * domains; the first certificate stored for a subject wins because entries are added with
	 * putIfAbsent.
	 */
	private ConcurrentHashMap issuersBySubject;
	/**
	 * Certificates from both intermediate and root domains, keyed by the hex of their subject key
	 * identifier; certificates without that identifier are not stored here.
	 */
	private ConcurrentHashMap rootsByKeyId;

	private final CertificateManager manager;
	/**
	 * When true, the public path methods may fetch missing issuers over the network and write them
	 * into the manager.
	 */
	private boolean chainDownloadAllowed = true;

	/**
	 * The provider is registered before initialize reads the manager, so certificate parsing
	 * during loading can use it.
	 */
	public CertificatePath(CertificateManager manager) {
		ensureProvider();

		this.manager = manager;
		initialize();
	}

	/**
	 * Both caches are filled from the same array; because the maps are kept when already present
	 * and entries use putIfAbsent, a second call only adds certificates that were not cached yet.
	 */
	void initialize() {
		X509CertificateImpl[] certndCA = loadCertificates();
		cacheRoots(certndCA);
		cacheIssuers(certndCA);
	}

	/**
	 * Element 0 is the certificate being checked and the rest are candidate CAs; a one-element
	 * chain passes null extras, which buildStatusPath accepts. The chain must hold at least one
	 * certificate.
	 */
	public CertificateStatus[] getCertificationPath(X509CertificateImpl[] chain)
	{
		X509CertificateImpl[] extraTp = null;
		if (chain.length > 1)
		{
			extraTp = new X509CertificateImpl[chain.length - 1];
			System.arraycopy(chain, 1, extraTp, 0, extraTp.length);
		}
		return getCertificationPath(chain[0], extraTp);
	}

	/**
	 * The result always has the end certificate at index 0. If its last element is not a
	 * self-signed CA, issuers are downloaded with no caller anchors and the path is built once
	 * more from scratch.
	 */
	public CertificateStatus[] getCertificationPath(X509CertificateImpl cert, X509CertificateImpl[] extraCA)
	{
		CertificateStatus[] certSTS = buildPath(cert, extraCA);
		if (!isSelfSignedCa(certSTS[certSTS.length - 1].getCertificate()) && isChainDownloadAllowed())
		{
			downloadAndStore(cert, new X509CertificateImpl[0]);
			certSTS = buildPath(cert, extraCA);
		}

		return certSTS;
	}

	private boolean isChainDownloadAllowed() {
		return chainDownloadAllowed;
	}

	public void setChainDownloadAllowed(boolean chainDownloadAllowed) {
		this.chainDownloadAllowed = chainDownloadAllowed;
	}

	/**
	 * Builds with no trusted anchors, so only extraCA and the shared caches can supply issuers.
	 */
	private CertificateStatus[] buildPath(X509CertificateImpl cert, X509CertificateImpl[] extraCA)
	{
		X509CertificateImpl[] chain = new X509CertificateImpl[0];
		return buildStatusPath(cert, extraCA, chain);
	}

	/**
	 * caChain is indexed before trustedAnchors and indexing keeps the first entry, so a caChain
	 * certificate wins over an anchor with the same subject or key id. A start certificate whose
	 * issuer name equals its subject yields a one-element path.
	 */
	private CertificateStatus[] buildStatusPath(X509CertificateImpl cert, X509CertificateImpl[] caChain,
			X509CertificateImpl[] trustedAnchors) {
		CertificateStatus statuses = null;
		ArrayList certPath = new ArrayList();

		statuses = new CertificateStatus();
		statuses.setCertificate(cert);
		certPath.add(statuses);
		HashMap demandCA = new HashMap();
		HashMap demandBySKI = new HashMap();

		if (caChain != null && caChain.length > 0) {
			indexBySubject(caChain, demandCA);
			indexBySubjectKeyId(caChain, demandBySKI);
		}

		if ((trustedAnchors != null) && (trustedAnchors.length > 0)) {
			indexBySubject(trustedAnchors, demandCA);
			indexBySubjectKeyId(trustedAnchors, demandBySKI);
		}

		if (!statuses.isSelfSigned()) {
			chainBuild(certPath, statuses, demandCA, demandBySKI);
		}

		CertificateStatus[] ret = (CertificateStatus[]) certPath.toArray(new CertificateStatus[0]);
		return ret;
	}

	/**
	 * The delegate may already have downloaded once against the trusted-anchor test; this method
	 * then also retries when the last element is not a self-signed CA.
	 */
	public CertificateStatus[] getCertificationPath(X509CertificateImpl[] chain, X509CertificateImpl[] trustedAnchors)
	{
		CertificateStatus[] verificationPath = getCertificationPathWithTruestedPoints(chain, trustedAnchors);

		if (!isSelfSignedCa(verificationPath[verificationPath.length - 1].getCertificate()) && isChainDownloadAllowed())
		{
			downloadAndStore(chain[0], trustedAnchors);
			verificationPath = getCertificationPathWithTruestedPoints(chain, trustedAnchors);
		}

		return verificationPath;
	}

	/**
	 * Unlike getCertificationPath(cert, extraCA), the retry here is triggered when the last
	 * element is not a trusted anchor, as judged by isTrustedAnchor.
	 */
	public CertificateStatus[] getCertificationPathWithTruestedPoints(X509CertificateImpl[] certChain, X509CertificateImpl[] trustedAnchors)
	{
		X509CertificateImpl[] caChain = null;
		if (certChain.length > 1)
		{
			caChain = new X509CertificateImpl[certChain.length - 1];
			System.arraycopy(certChain, 1, caChain, 0, certChain.length - 1);
		}
		else
		{
			caChain = new X509CertificateImpl[0];
		}

		CertificateStatus[] verificationPath = buildStatusPath(certChain[0], caChain, trustedAnchors);
		if (!isTrustedAnchor(verificationPath[verificationPath.length - 1].getCertificate(), trustedAnchors)
				&& isChainDownloadAllowed())
		{
			downloadAndStore(certChain[0], trustedAnchors);
			verificationPath = buildStatusPath(certChain[0], caChain, trustedAnchors);
		}

		return verificationPath;
	}

	/**
	 * Keeps the first certificate seen for each subject; later certificates with the same subject
	 * are ignored.
	 */
	private void indexBySubject(X509CertificateImpl[] caChain, HashMap certs) {
		if ((caChain != null) && (caChain.length > 0)) {
			for (int c = 0; c < caChain.length; c++) {
				X509CertificateImpl cert = caChain[c];

				if (certs.get(cert.getSubject()) == null) {
					certs.put(cert.getSubject(), cert);
				}
			}
		}
	}

	/**
	 * Creates the map only once, so later calls add to the existing cache.
	 */
	private void cacheIssuers(X509CertificateImpl[] certndCA) {

		if (this.issuersBySubject == null) {
			this.issuersBySubject = new ConcurrentHashMap(8, 0.9F, 1);
		}

		for (int i = 0; i < certndCA.length; i++) {

			X509CertificateImpl c = certndCA[i];
			cacheIssuer(c);
		}
	}

	/**
	 * Also called from downloadAndStore, so downloaded issuers become reachable by name in later
	 * builds.
	 */
	private void cacheIssuer(X509CertificateImpl c) {
		this.issuersBySubject.putIfAbsent(c.getSubject(), c);
	}

	private void cacheRoots(X509CertificateImpl[] certndCA) {

		if (this.rootsByKeyId == null) {
			this.rootsByKeyId = new ConcurrentHashMap(8, 0.9F, 1);
		}

		for (int i = 0; i < certndCA.length; i++) {
			X509CertificateImpl c = certndCA[i];
			cacheRoot(c);
		}
	}

	/**
	 * Certificates without a subject key identifier are skipped here and can then be found only by
	 * issuer name through issuersBySubject.
	 */
	private void cacheRoot(X509CertificateImpl c) {
		String subjKeyHex = subjectKeyHex(c);
		if (subjKeyHex != null) {
			this.rootsByKeyId.putIfAbsent(subjKeyHex, c);
		}
	}

	/**
	 * Certificates without a subject key identifier cannot be matched by key id, so they appear
	 * only in the per-call subject map.
	 */
	private void indexBySubjectKeyId(X509CertificateImpl[] caChain, HashMap certs) {
		if ((caChain != null) && (caChain.length > 0)) {
			for (int c = 0; c < caChain.length; c++) {
				X509CertificateImpl cert = caChain[c];

				String subjKeyIdent = subjectKeyHex(cert);

				if (subjKeyIdent == null) {
					continue;
				}

				if (certs.get(subjKeyIdent) == null) {
					certs.put(subjKeyIdent, cert);
				}
			}
		}
	}

	/**
	 * Returns null when there are no extensions, no authority key identifier extension, or no key
	 * id inside it; a null value sends chainBuild to issuer-name matching. The hex form matches
	 * the subject key hex used as a map key, so a child's authority key id finds its parent's
	 * entry.
	 */
	private String authorityKeyHex(X509CertificateImpl certificate) {
		X509Extensions extensions = certificate.getExtensions();
		if ((extensions != null) && (extensions.hasExtension(X509AuthorityKeyIdentifierExtension.OID))) {
			X509AuthorityKeyIdentifierExtension authorityKeyIdentifierExtension = (X509AuthorityKeyIdentifierExtension) extensions
					.getExtension(X509AuthorityKeyIdentifierExtension.OID);
			byte[] akid = authorityKeyIdentifierExtension.getKeyId(); 
			if (akid == null)
			{
				return null;
			}
			
			return BaseConvertion.toHex(akid);
		}

		return null;
	}

	private String subjectKeyHex(X509CertificateImpl certificate) {
		X509Extensions extensions = certificate.getExtensions();
		if ((extensions != null) && (extensions.hasExtension(X509SubjectKeyIdentifierExtension.OID))) {
			X509SubjectKeyIdentifierExtension subKeyIdentExt = (X509SubjectKeyIdentifierExtension) extensions
					.getExtension(X509SubjectKeyIdentifierExtension.OID);
			
			byte[] skid = subKeyIdentExt.getKeyId(); 
			if (skid == null)
			{
				return null;
			}
			
			return BaseConvertion.toHex(skid);
		}

		return null;
	}

	/**
	 * Recursive: adds the issuer of cs to certPath and continues from that issuer until it reaches
	 * a self-signed certificate or an issuer cannot be found, in which case cs gets a
	 * NotTrustedCertificateException and building stops. cs also receives its issuer through
	 * setIssuer.
	 */
	private void chainBuild(ArrayList certPath, CertificateStatus cs, HashMap certndCA, HashMap certndBySKI) {
		String authorityKeyIdentifier = authorityKeyHex(cs.getCertificate());

		if (authorityKeyIdentifier != null)
		{
			
			X509CertificateImpl certimp;
			// When the key id is cached, a caller-supplied certificate with that key id still
			// takes precedence over the cached one.
			if (this.rootsByKeyId.containsKey(authorityKeyIdentifier))
			{
				X509CertificateImpl issuerc = null;
				if (certndBySKI.containsKey(authorityKeyIdentifier))
				{
					issuerc = ((X509CertificateImpl) certndBySKI.get(authorityKeyIdentifier));
				}
				else
				{
					issuerc = ((X509CertificateImpl) this.rootsByKeyId.get(authorityKeyIdentifier));
				}

				certimp = issuerc;
			}
			else 
			{
				// For a key id that is not cached, only caller-supplied certificates are searched;
				// a match by issuer name is not attempted on this branch.
				if (certndBySKI.containsKey(authorityKeyIdentifier))
				{
					X509CertificateImpl issuerc = (X509CertificateImpl) certndBySKI.get(authorityKeyIdentifier);
					certimp = issuerc;
				}
				else
				{
					cs.addException(new NotTrustedCertificateException());
					return;
				}
				
			}

			if (certimp != null)
			{
				// An issuer already in the path (for example two CAs certifying each other) would
				// recurse without end, so the current status is marked untrusted instead.
				if (isInPath(certPath, certimp)) {
					cs.addException(new NotTrustedCertificateException());
					return;
				}
				CertificateStatus ns = new CertificateStatus();
				ns.setCertificate(certimp);
				// The next status holds the issuer, which the revocation check of cs then uses.
				cs.setIssuer(certimp);
				certPath.add(ns);

				// Recursion stops at an issuer whose issuer name equals its subject, so the last
				// element is either self-signed by name or the certificate whose issuer was not
				// found.
				if (!ns.isSelfSigned()) {
					this.chainBuild(certPath, ns, certndCA, certndBySKI);
				}
			}

		}
		else
		{

			// Name-based fallback for certificates without an authority key id: caller-supplied
			// certificates are preferred over the cached issuers.
			X509Principal issuer = cs.getCertificate().getIssuer();
			if (!(this.issuersBySubject.containsKey(issuer)) && !(certndCA.containsKey(issuer)))
			{
				cs.addException(new NotTrustedCertificateException());
			}
			else
			{
				X509CertificateImpl certCAObj = null;

				if (certndCA.containsKey(issuer))
				{

					certCAObj = ((X509CertificateImpl) certndCA.get(issuer));

				}
				else
				{
					certCAObj = ((X509CertificateImpl) this.issuersBySubject.get(issuer));
				}

				if (isInPath(certPath, certCAObj)) {
					cs.addException(new NotTrustedCertificateException());
					return;
				}
				CertificateStatus ns = new CertificateStatus();
				ns.setCertificate(certCAObj);
				cs.setIssuer(certCAObj);
				
				certPath.add(ns);
				if (!ns.isSelfSigned()) {
					this.chainBuild(certPath, ns, certndCA, certndBySKI);
				}

			}
		}
		
	}




	/**
	 * Linear scan comparing with equals; paths are short, so the cost per step stays small.
	 */
	private boolean isInPath(ArrayList certPath, X509CertificateImpl c) {
		for (int i = 0; i < certPath.size(); i++) {
			if (((CertificateStatus) certPath.get(i)).getCertificate().equals(c)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Intermediates come first and roots after them, so when both share a subject or key id, the
	 * intermediate is cached because caching keeps the first entry. Example: 3 intermediates and 2
	 * roots give a 5-element array with the roots at indices 3 and 4. A domain that cannot be read
	 * contributes no certificates.
	 */
	private X509CertificateImpl[] loadCertificates()
	{ 

		int interCount = 0;
		X509CertificateImpl[] certndCA = null;
		try
		{
			certndCA = manager.getCertificates(CertificateManager.INTERMEDIATE_CA_DOMAIN);

			interCount = certndCA.length;
		}
		catch (CertificateManagerException e) {

		}

		int rootCount = 0;
		X509CertificateImpl[] certndTrust = null;
		try
		{
			certndTrust = manager.getCertificates(CertificateManager.ROOT_CA_DOMAIN);
			rootCount = certndTrust.length;
		}
		catch (CertificateManagerException e) {}

		X509CertificateImpl[] roots = new X509CertificateImpl[interCount + rootCount];

		if (certndCA != null)
		{
			System.arraycopy(certndCA, 0, roots, 0, interCount);
		}

		if (certndTrust != null)
		{
			System.arraycopy(certndTrust, 0, roots, interCount, rootCount);
		}

		return roots;
	}


	/**
	 * Registers a J128 instance only when the provider lookup by name returns null, so
	 * constructing many instances adds the provider once.
	 */
	private void ensureProvider() {
		Provider j128 = Security.getProvider(StringDecoder.decode(-28462));

		if (j128 == null) {
			j128 = new J128();
			Security.addProvider(j128);
		}

	}


	/**
	 * Each URI is fetched and a failed fetch is skipped. A body is read first as a PKCS#7 signed
	 * message and all its certificates are taken; if that raises GeneralSecurityException, it is
	 * read as one certificate instead. Returns null, not an empty array, when nothing was
	 * collected.
	 */
	private X509CertificateImpl[] downloadIssuers(X509CertificateImpl cert)
	{
		URI[] caIssuerUrls = collectCaIssuerUris(cert);
		ArrayList certs = new ArrayList();

		for (int i = 0; (caIssuerUrls != null) && (i < caIssuerUrls.length); i++)
		{
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			try
			{
				NetUtils.dumpURLHC(new URL(caIssuerUrls[i].toString()), bs, null, 0);
			}
			catch (Exception e)
			{
				
				continue;
			}

			byte[] caRawCertificates = bs.toByteArray();
			if (caRawCertificates != null)
			{
				try
				{
					// Certificates not already of the implementation type are wrapped, so callers
					// always get X509CertificateImpl.
					PKCS7SignedMessage pkcs7Signed = (PKCS7SignedMessage) PKCS7Message.getInstance(caRawCertificates);
					X509Certificate[] dc = pkcs7Signed.getCertificates().getCertificates();
					for (int c = 0; (dc != null) && (c < dc.length); c++)
					{
						X509CertificateImpl certi = null;
						if ((dc[c] instanceof X509CertificateImpl))
						{
							certi = (X509CertificateImpl) dc[c];
						}
						else
						{
							certi = new X509CertificateImpl(dc[c]);
						}
						certs.add(certi);
					}

				}
				catch (GeneralSecurityException e)
				{
					// not a PKCS#7 bundle, try a single DER certificate
					try
					{
						X509CertificateImpl cmp2 = new X509CertificateImpl(caRawCertificates);
						certs.add(cmp2);
					}
					catch (Exception ignored)
					{
					}
				}

			}

		}

		if ((certs == null) || (certs.size() == 0))
		{
			return null;
		}

		return (X509CertificateImpl[]) certs.toArray(new X509CertificateImpl[0]);
	}

	/**
	 * Reads the caIssuers locations of the authority information access extension; duplicate URIs
	 * are kept once and names that fail URI parsing are skipped. Returns null when no URI was
	 * collected.
	 */
	private URI[] collectCaIssuerUris(X509CertificateImpl cert)
	{
		ArrayList caIssuerUrlAux = new ArrayList();

		X509AuthorityInfoAccessSyntaxExtension infoAccessSyntax = (X509AuthorityInfoAccessSyntaxExtension) 
				cert.getExtensions().getExtension(X509AuthorityInfoAccessSyntaxExtension.OID);

		if (infoAccessSyntax != null)
		{
			X509GeneralName[] caIssuersNames = infoAccessSyntax.getLocations(X509AuthorityInfoAccessSyntaxExtension.CA_ISSUERS_OID);

			if ((caIssuersNames != null) && (caIssuersNames.length > 0))
			{
				for (int n = 0; n < caIssuersNames.length; n++)
				{
					try
					{
						URI caIssuerUrl = toCaIssuerUri(caIssuersNames[n]);
						if (!caIssuerUrlAux.contains(caIssuerUrl))
						{
							caIssuerUrlAux.add(caIssuerUrl);
						}

					}
					catch (URISyntaxException e)
					{
					}
				}
			}

		}

		if (caIssuerUrlAux.size() == 0)
		{
			return null;
		}

		return (URI[]) caIssuerUrlAux.toArray(new URI[0]);
	}

	/**
	 * Returns null for names that are not of the URI type or whose scheme is not one of the two
	 * accepted schemes, compared case-insensitively.
	 */
	private URI toCaIssuerUri(X509GeneralName caIssuersNames) throws URISyntaxException
	{
		URI caIssuerUrl = null;
		// general name type 6 is a URI
		if (caIssuersNames.getType() == 6)
		{
			URI uri = new URI(((X509URIName) caIssuersNames).getText());
			String protocol = uri.getScheme();
			if ((protocol != null) && ((protocol.equalsIgnoreCase(StringDecoder.decode(1573))) || (protocol.equalsIgnoreCase(StringDecoder.decode(1317)))))
			{
				caIssuerUrl = uri;
			}
		}
		return caIssuerUrl;
	}

	/**
	 * Downloaded issuers and caller anchors are merged through a set to drop duplicates, and a
	 * path is built from them. Storing happens only if that path ends at a trusted anchor. The end
	 * certificate at index 0 and the anchor at the last index are never stored.
	 */
	private void downloadAndStore(X509CertificateImpl cert, X509CertificateImpl[] trustedAnchors) {
		X509CertificateImpl[] caIssuers = downloadIssuers(cert);

		if ((caIssuers != null) && (caIssuers.length > 0))
		{
			HashSet offAnchor = new HashSet(caIssuers.length + (trustedAnchors == null ? 0 : trustedAnchors.length));
			
			for (X509CertificateImpl trustedAnchor : caIssuers)
			{
				offAnchor.add(trustedAnchor);
			}
			
			for (X509CertificateImpl trustedAnchor : (trustedAnchors == null ? new X509CertificateImpl[0] : trustedAnchors))
			{
				offAnchor.add(trustedAnchor);
			}

			CertificateStatus[] path = buildPath(cert, (X509CertificateImpl[]) offAnchor
					.toArray(new X509CertificateImpl[0]));
			if ((path != null) && (path.length > 0)
					&& (isTrustedAnchor(path[path.length - 1].getCertificate(), trustedAnchors))) {
				// Walks downward so each certificate is checked against the key of the one above
				// it; with path [end, int1, int2, root], int2 is checked with root's key, then
				// int1 with int2's key. A failed check returns at once, so the final store call is
				// skipped.
				for (int i = path.length - 2; i > 0; i--) {
					X509CertificateImpl c = path[i].getCertificate();
					X509CertificateImpl next = path[(i + 1)].getCertificate();
					try {
						c.verify(next.getPublicKey());
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					// The alias is the first common name in the subject.
					String alias = c.getSubject().getFirst(X509Principal.COMMON_NAME);
					try {
						// Locking the manager makes the alias lookup and the insert one step, so
						// two threads cannot both add the same certificate.
						synchronized (this.manager) {
							if (this.manager.getCertificateAlias(c) == null) {
								this.manager.setCertificateEntry(alias, c);
								cacheRoot(c);
								cacheIssuer(c);
							}
						}
					} catch (CertificateManagerException e) {
						e.printStackTrace();
					}
				}

				try {
					this.manager.store();
				} catch (CertificateManagerException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A self-signed CA counts as trusted if it equals a caller anchor or any certificate in the
	 * manager's root domain. Any other certificate counts only if it equals a caller anchor. If
	 * the root domain cannot be read, it is treated as empty.
	 */
	private boolean isTrustedAnchor(X509CertificateImpl cert, X509CertificateImpl[] trustedAnchors) {
		X509CertificateImpl[] certndTrust = new X509CertificateImpl[0];

		try {
			certndTrust = this.manager.getCertificates(CertificateManager.ROOT_CA_DOMAIN);
		} catch (CertificateManagerException e) {
		}

		if (isSelfSignedCa(cert)) {
			if ((trustedAnchors != null) && (trustedAnchors.length > 0)) {
				for (X509CertificateImpl root : trustedAnchors) {
					if (cert.equals(root)) {
						return true;
					}
				}
			}

			for (X509CertificateImpl root : certndTrust) {
				if (cert.equals(root)) {
					return true;
				}
			}
		} else if ((trustedAnchors != null) && (trustedAnchors.length > 0)) {
			for (X509CertificateImpl anchor : trustedAnchors) {
				if (cert.equals(anchor)) {
					return true;
				}
			}

		}

		return false;
	}


	/**
	 * All four tests must pass: subject equals issuer, basic constraints marks a CA, key usage
	 * allows certificate signing, and the implementation's own self-signature check. A missing
	 * extension gives false.
	 */
	private boolean isSelfSignedCa(X509CertificateImpl certificate) {
		if (!certificate.getSubject().equals(certificate.getIssuer())) {
			return false;
		}

		X509BasicConstraintsExtension x509CertificateExtensionBasicConstraints = (X509BasicConstraintsExtension) certificate
				.getExtensions().getExtension(X509BasicConstraintsExtension.OID);

		if ((x509CertificateExtensionBasicConstraints == null)
				|| (!x509CertificateExtensionBasicConstraints.isCa())) {
			return false;
		}

		X509KeyUsageExtension x509CertificateExtensionKeyUsage = (X509KeyUsageExtension) certificate.getExtensions()
				.getExtension(X509KeyUsageExtension.OID);

		if ((x509CertificateExtensionKeyUsage == null)
				|| (!x509CertificateExtensionKeyUsage.isKeyCertSign())) {
			return false;
		}

		return certificate.isSelfSign();
	}

	public CertificateManager getCertManager() {
		return this.manager;
	}

}
