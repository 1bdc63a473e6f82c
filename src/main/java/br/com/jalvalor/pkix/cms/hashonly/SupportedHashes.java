package br.com.jalvalor.pkix.cms.hashonly;

/**
 * The digest algorithms whose values a CMS message may hold in place of its content: each with
 * its JCA name, its object identifier and the length of its values.
 */
public enum SupportedHashes {

	MD5("MD5", "1.2.840.113549.2.5", 16),
	SHA1("SHA-1", "1.3.14.3.2.26", 20),
	SHA224("SHA-224", "2.16.840.1.101.3.4.2.4", 28),
	SHA256("SHA-256", "2.16.840.1.101.3.4.2.1", 32),
	SHA384("SHA-384", "2.16.840.1.101.3.4.2.2", 48),
	SHA512("SHA-512", "2.16.840.1.101.3.4.2.3", 64);

	private final String algorithm;
	private final String oid;
	private final int length;

	private SupportedHashes(String algorithm, String oid, int length) {
		this.algorithm = algorithm;
		this.oid = oid;
		this.length = length;
	}

	/** @return the JCA name, e.g. "SHA-256". */
	public String getAlgorithm() {
		return algorithm;
	}

	/** @return the object identifier in dotted form. */
	public String getOid() {
		return oid;
	}

	/** @return true if the digest has the length of this algorithm's values. */
	public boolean checkSize(byte[] digest) {
		return digest != null && digest.length == length;
	}

	/**
	 * @param algorithm a JCA name ("SHA-256", "SHA256", any case) or an object identifier.
	 * @return true if it names this algorithm.
	 */
	public boolean checkHashAlg(String algorithm) {
		return algorithm != null && (oid.equals(algorithm.trim()) || normalize(this.algorithm).equals(normalize(algorithm)));
	}

	/**
	 * @param algorithm a JCA name or an object identifier.
	 * @return the algorithm it names, or null if none.
	 */
	public static SupportedHashes getInstance(String algorithm) {
		SupportedHashes[] all = values();
		for (int i = 0; i < all.length; i++) {
			if (all[i].checkHashAlg(algorithm)) return all[i];
		}
		return null;
	}

	private static String normalize(String name) {
		return name.trim().replace("-", "").toUpperCase(java.util.Locale.ROOT);
	}
}
