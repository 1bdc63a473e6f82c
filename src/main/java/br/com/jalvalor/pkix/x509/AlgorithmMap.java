package br.com.jalvalor.pkix.x509;

import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the names of digest, signature and key algorithms (the JCA standard names) to their
 * object identifiers and back, and signature algorithms to their digest algorithms.
 */
public class AlgorithmMap {
    private static final AlgorithmMap instance = new AlgorithmMap();

    /** Upper-case name to dotted OID. */
    private final Map oids = new HashMap();

    /** Dotted OID to name. */
    private final Map names = new HashMap();

    /** Dotted OID of a signature algorithm to the name of its digest algorithm. */
    private final Map digests = new HashMap();

    private AlgorithmMap() {
        add("MD5", "1.2.840.113549.2.5", null);
        add("SHA-1", "1.3.14.3.2.26", null);
        add("SHA-224", "2.16.840.1.101.3.4.2.4", null);
        add("SHA-256", "2.16.840.1.101.3.4.2.1", null);
        add("SHA-384", "2.16.840.1.101.3.4.2.2", null);
        add("SHA-512", "2.16.840.1.101.3.4.2.3", null);
        add("RSA", "1.2.840.113549.1.1.1", null);
        add("DSA", "1.2.840.10040.4.1", null);
        add("EC", "1.2.840.10045.2.1", null);
        add("MD5withRSA", "1.2.840.113549.1.1.4", "MD5");
        add("SHA1withRSA", "1.2.840.113549.1.1.5", "SHA-1");
        add("SHA224withRSA", "1.2.840.113549.1.1.14", "SHA-224");
        add("SHA256withRSA", "1.2.840.113549.1.1.11", "SHA-256");
        add("SHA384withRSA", "1.2.840.113549.1.1.12", "SHA-384");
        add("SHA512withRSA", "1.2.840.113549.1.1.13", "SHA-512");
        add("SHA1withDSA", "1.2.840.10040.4.3", "SHA-1");
        add("SHA1withECDSA", "1.2.840.10045.4.1", "SHA-1");
        add("SHA224withECDSA", "1.2.840.10045.4.3.1", "SHA-224");
        add("SHA256withECDSA", "1.2.840.10045.4.3.2", "SHA-256");
        add("SHA384withECDSA", "1.2.840.10045.4.3.3", "SHA-384");
        add("SHA512withECDSA", "1.2.840.10045.4.3.4", "SHA-512");
        // other spellings of the digest names
        oids.put("SHA1", "1.3.14.3.2.26");
        oids.put("SHA224", "2.16.840.1.101.3.4.2.4");
        oids.put("SHA256", "2.16.840.1.101.3.4.2.1");
        oids.put("SHA384", "2.16.840.1.101.3.4.2.2");
        oids.put("SHA512", "2.16.840.1.101.3.4.2.3");
    }

    private void add(String name, String oid, String digest) {
        oids.put(name.toUpperCase(), oid);
        names.put(oid, name);
        if (digest != null) {
            digests.put(oid, digest);
        }
    }

    public static AlgorithmMap getInstance() {
        return instance;
    }

    /**
     * Returns the name of an algorithm, or its dotted OID when it has no known name.
     */
    public String getAlgorithm(AlgorithmIdentifier algorithm) {
        String oid = algorithm.getAlgorithm().toString();
        String name = (String)names.get(oid);
        return name != null ? name : oid;
    }

    /**
     * Returns the dotted OID of an algorithm, given its name (in any case) or its dotted OID.
     *
     * @return the OID, or null if the name is unknown
     */
    public String getAlgorithmOid(String algorithm) {
        if (names.containsKey(algorithm)) {
            return algorithm;
        }
        return (String)oids.get(algorithm.toUpperCase());
    }

    /**
     * Returns the name of the digest algorithm of a signature algorithm.
     *
     * @param signatureAlgorithm the signature algorithm's name or dotted OID
     * @return the digest's name, or null if the signature algorithm is unknown
     */
    public String getMessageDigestAlgorithm(String signatureAlgorithm) {
        String oid = getAlgorithmOid(signatureAlgorithm);
        return oid == null ? null : (String)digests.get(oid);
    }
}
