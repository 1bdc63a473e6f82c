package br.com.jalvalor.sdk.crl.cache;

import br.com.jalvalor.pkix.PKIXCertificate;
import br.com.jalvalor.pkix.x509.X509CRLImpl;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.imp.X509GeneralName;
import br.com.jalvalor.pkix.x509.imp.X509URIName;
import br.com.jalvalor.sdk.certificate.exceptions.RevocationCheckException;
import br.com.jalvalor.sdk.crl.CRLPointInfo;
import br.com.jalvalor.sdk.crl.ICRLRepository;
import br.com.jalvalor.util.NetUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.naming.Context;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * The process-wide CRL cache. It reads the CRL distribution points of a certificate (RFC 5280,
 * 4.2.1.13; the URI full names), downloads their CRLs over LDAP or any scheme java.net reads
 * (http, https, ftp, file), and keeps them by the point's identifier. A ScheduleInfo makes a timer
 * thread download the kept CRLs again at its times.
 */
public class CacheCRLManager {

	private static final String CRL_DISTRIBUTION_POINTS_OID = "2.5.29.31";

	private static final String LDAP_CRL_ATTRIBUTE = "certificateRevocationList;binary";

	private static final int DEFAULT_SOCKET_TIMEOUT = 30000;

	private static CacheCRLManager instance;

	/** A kept point: the point with its CRL, and the last notAfter of the CAs that use it. */
	private static class Entry {
		CRLPointInfo pointInfo;
		X509CRL revocationList;
		Date notAfter;
	}

	/** Point identifier to Entry. */
	private final Map entries = new LinkedHashMap();

	private boolean minimumMemoryFootprint;

	private ICRLRepository crlRepository;

	private int socketTimeout = DEFAULT_SOCKET_TIMEOUT;

	private ScheduleInfo scheduleInfo;

	private Timer timer;

	private CacheCRLManager() {
	}

	public static synchronized CacheCRLManager getInstance() {
		if (instance == null) {
			instance = new CacheCRLManager();
		}
		return instance;
	}

	/**
	 * With true no CRL is kept between lookups: each lookup downloads, and the kept CRLs are
	 * dropped.
	 */
	public synchronized void doMinimumMemoryFootprint(boolean minimumMemoryFootprint) {
		this.minimumMemoryFootprint = minimumMemoryFootprint;
		if (minimumMemoryFootprint) {
			entries.clear();
		}
	}

	/**
	 * Sets the caller's CRL store. The first commit gives a store only a read member
	 * (getCRLSharedValue), which a CRL point read back from its encoded form uses; the cache keeps
	 * the store it was given but has no member to write CRLs into it, so it keeps them in memory.
	 */
	public synchronized void setCRLRepository(ICRLRepository crlRepository) {
		this.crlRepository = crlRepository;
	}

	/**
	 * @param socketTimeout connect and read timeout of a download in milliseconds; a negative value
	 *            sets the default of 30 seconds, 0 waits without limit
	 */
	public synchronized void setSocketTimeout(int socketTimeout) {
		this.socketTimeout = socketTimeout < 0 ? DEFAULT_SOCKET_TIMEOUT : socketTimeout;
	}

	/**
	 * Returns the CRLs of a certificate's distribution points. A point's CRL is downloaded when it
	 * is not kept, when the kept one is past its nextUpdate, or when forceDownload is set; if that
	 * download fails, a kept CRL is given with a RevocationCheckException that says an old CRL was
	 * used.
	 *
	 * @param ca the certificate whose distribution points are read; its issuer is the CRL's
	 * @param notAfter the end of validity of the CA that signs the CRLs: the timer does not
	 *            refresh a point after it
	 * @param forceDownload download even when a current CRL is kept
	 * @return one entry per distribution point, or null when the certificate names none
	 */
	public CRLCacheInfo[] get(PKIXCertificate ca, Date notAfter, boolean forceDownload) {
		List points = readPoints(ca);
		if (points == null || points.isEmpty()) {
			return null;
		}
		CRLCacheInfo[] result = new CRLCacheInfo[points.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = lookup((X509GeneralName[]) points.get(i), ca, notAfter, forceDownload);
		}
		return result;
	}

	private CRLCacheInfo lookup(X509GeneralName[] names, PKIXCertificate ca, Date notAfter, boolean forceDownload) {
		CRLPointInfo pointInfo = new CRLPointInfo();
		try {
			pointInfo.setPointNames(names, ca.getIssuer());
		} catch (Exception e) {
			CRLCacheInfo info = new CRLCacheInfo(pointInfo, null);
			info.addException(new RevocationCheckException("The CRL distribution point cannot be read: " + e, e, false));
			return info;
		}
		Entry entry;
		synchronized (this) {
			entry = (Entry) entries.get(pointInfo.getCrlIdentifier());
			if (entry == null) {
				entry = new Entry();
				entry.pointInfo = pointInfo;
				if (!minimumMemoryFootprint) {
					entries.put(pointInfo.getCrlIdentifier(), entry);
				}
			}
			if (notAfter != null && (entry.notAfter == null || notAfter.after(entry.notAfter))) {
				entry.notAfter = notAfter;
			}
		}
		Exception failure = null;
		synchronized (entry) {
			Date nextUpdate = entry.revocationList != null ? entry.revocationList.getNextUpdate() : null;
			if (forceDownload || entry.revocationList == null || (nextUpdate != null && nextUpdate.before(new Date()))) {
				failure = download(entry);
			}
			CRLCacheInfo info = new CRLCacheInfo(entry.pointInfo, entry.revocationList);
			if (failure != null) {
				info.addException(new RevocationCheckException("The CRL could not be downloaded: " + failure,
						failure, entry.revocationList != null));
			}
			return info;
		}
	}

	/**
	 * Downloads the entry's CRL from the first of its URIs that gives one.
	 *
	 * @return null on success, else the last failure (the entry keeps its old CRL)
	 */
	private Exception download(Entry entry) {
		URI[] uris = entry.pointInfo.getUris();
		Exception failure = new IllegalStateException("The distribution point has no URI that can be read");
		for (int i = 0; uris != null && i < uris.length; i++) {
			try {
				byte[] encoded = fetch(uris[i]);
				X509CRL revocationList = (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(new ByteArrayInputStream(encoded));
				entry.pointInfo.setCrl(new X509CRLImpl(encoded));
				entry.revocationList = revocationList;
				return null;
			} catch (Exception e) {
				failure = e;
			}
		}
		return failure;
	}

	private byte[] fetch(URI uri) throws Exception {
		int timeout;
		synchronized (this) {
			timeout = socketTimeout;
		}
		if ("ldap".equalsIgnoreCase(uri.getScheme())) {
			return fetchLdap(uri, timeout);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		NetUtils.dumpURLHC(uri.toURL(), out, null, timeout);
		return out.toByteArray();
	}

	/**
	 * Reads the CRL attribute of an LDAP URL (RFC 4516): ldap://host:port/dn?attribute.
	 */
	private static byte[] fetchLdap(URI uri, int timeout) throws Exception {
		String path = uri.getPath();
		String dn = path == null || path.length() <= 1 ? "" : path.substring(1);
		String attribute = uri.getQuery() == null ? "" : uri.getQuery().split("\\?")[0];
		if (attribute.length() == 0) {
			attribute = LDAP_CRL_ATTRIBUTE;
		}
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, "ldap://" + uri.getRawAuthority());
		env.put("com.sun.jndi.ldap.connect.timeout", String.valueOf(timeout));
		env.put("com.sun.jndi.ldap.read.timeout", String.valueOf(timeout));
		env.put("java.naming.ldap.attributes.binary", attribute);
		DirContext context = new InitialDirContext(env);
		try {
			Attribute value = context.getAttributes(dn, new String[] { attribute }).get(attribute);
			if (value == null || !(value.get() instanceof byte[])) {
				throw new IllegalStateException("No " + attribute + " at " + uri);
			}
			return (byte[]) value.get();
		} finally {
			context.close();
		}
	}

	/**
	 * @return the URI names of each distribution point's full name, or null when the certificate
	 *         has no distribution points extension
	 */
	private static List readPoints(PKIXCertificate ca) {
		if (!(ca instanceof X509CertificateImpl)) {
			return null;
		}
		byte[] value = ((X509CertificateImpl) ca).getExtensionValue(CRL_DISTRIBUTION_POINTS_OID);
		if (value == null) {
			return null;
		}
		List points = new ArrayList();
		try {
			// OCTET STRING { CRLDistributionPoints ::= SEQUENCE OF DistributionPoint }
			int[] octets = header(value, 0);
			int[] sequence = header(value, octets[1]);
			for (int p = sequence[1]; p < sequence[2];) {
				int[] point = header(value, p);
				p = point[2];
				List names = new ArrayList();
				for (int f = point[1]; f < point[2];) {
					int[] field = header(value, f);
					f = field[2];
					// distributionPoint [0] { fullName [0] GeneralNames }
					if (field[0] != 0xA0) {
						continue;
					}
					int[] fullName = header(value, field[1]);
					if (fullName[0] != 0xA0) {
						continue;
					}
					for (int n = fullName[1]; n < fullName[2];) {
						int[] name = header(value, n);
						n = name[2];
						// uniformResourceIdentifier [6] IA5String
						if (name[0] == 0x86) {
							names.add(new X509URIName(new String(value, name[1], name[2] - name[1], "US-ASCII")));
						}
					}
				}
				if (!names.isEmpty()) {
					points.add(names.toArray(new X509GeneralName[names.size()]));
				}
			}
		} catch (Exception e) {
			return null;
		}
		return points;
	}

	/**
	 * Reads a DER element header (one-byte tag, definite length).
	 *
	 * @return the tag, the start of the content and the end of the element
	 */
	private static int[] header(byte[] b, int pos) {
		int tag = b[pos++] & 0xFF;
		int length = b[pos++] & 0xFF;
		if (length > 0x80) {
			int count = length & 0x7F;
			length = 0;
			for (int i = 0; i < count; i++) {
				length = (length << 8) | (b[pos++] & 0xFF);
			}
		}
		if (length < 0 || pos + length > b.length) {
			throw new IllegalArgumentException("Bad DER length");
		}
		return new int[] { tag, pos, pos + length };
	}

	/**
	 * Starts the timer that downloads the kept CRLs again at the schedule's times, replacing any
	 * earlier schedule. A first time in the past runs at once; null only removes the schedule.
	 */
	public synchronized void setScheduleInfo(ScheduleInfo scheduleInfo) {
		removeScheduleInfo();
		if (scheduleInfo == null) {
			return;
		}
		this.scheduleInfo = scheduleInfo;
		timer = new Timer("CRL refresh", true);
		timer.schedule(new RefreshTask(timer), Math.max(0, scheduleInfo.nextTime()));
	}

	public synchronized boolean hasScheduleInfo() {
		return scheduleInfo != null;
	}

	/**
	 * Stops the timer and forgets the schedule.
	 */
	public synchronized void removeScheduleInfo() {
		closeAllThreads();
		scheduleInfo = null;
	}

	/**
	 * Stops the refresh thread.
	 */
	public synchronized void closeAllThreads() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/** Downloads every kept CRL whose CA is still valid, then waits for the schedule's next time. */
	private class RefreshTask extends TimerTask {

		private final Timer owner;

		RefreshTask(Timer owner) {
			this.owner = owner;
		}

		public void run() {
			List kept;
			synchronized (CacheCRLManager.this) {
				kept = new ArrayList(entries.values());
			}
			Date now = new Date();
			for (Iterator it = kept.iterator(); it.hasNext();) {
				Entry entry = (Entry) it.next();
				if (entry.notAfter == null || entry.notAfter.after(now)) {
					synchronized (entry) {
						download(entry);
					}
				}
			}
			synchronized (CacheCRLManager.this) {
				if (timer != owner || scheduleInfo == null) {
					return;
				}
				long next = scheduleInfo.nextTime();
				if (next >= 0) {
					timer.schedule(new RefreshTask(owner), next);
				} else {
					closeAllThreads();
				}
			}
		}
	}
}
