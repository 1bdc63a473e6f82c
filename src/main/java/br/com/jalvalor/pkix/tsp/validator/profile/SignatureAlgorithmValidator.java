package br.com.jalvalor.pkix.tsp.validator.profile;

import br.com.jalvalor.pkix.cms.CMSSignerInformation;
import br.com.jalvalor.pkix.tsp.TSPToken;
import br.com.jalvalor.pkix.tsp.validator.TokenCertRelatedValidator;
import br.com.jalvalor.pkix.tsp.validator.TokenValidator;
import br.com.jalvalor.pkix.tsp.validator.TokenValidatorParams;
import br.com.jalvalor.pkix.tsp.validator.ValidatorException;
import br.com.jalvalor.pkix.x509.AlgorithmMap;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Accepts the token's signature when its signature algorithm was added together with the
 * token's digest algorithm, and, if key lengths were added for that signature algorithm, when
 * the signer's key has one of them. With no algorithm added, every algorithm passes. Names and
 * dotted OIDs are compared through AlgorithmMap.
 */
public class SignatureAlgorithmValidator implements TokenValidator, ProfileValidator {

	/** Signature algorithm to the set of digest algorithms allowed with it. */
	private Map hashes = new HashMap();

	/** Signature algorithm to the set of key lengths (bits) allowed with it. */
	private Map keyLengths = new HashMap();

	private static String key(String algorithm) {
		String oid = AlgorithmMap.getInstance().getAlgorithmOid(algorithm);
		return oid != null ? oid : algorithm;
	}

	private static Set entry(Map map, String algorithm) {
		Set set = (Set) map.get(key(algorithm));
		if (set == null) {
			set = new HashSet();
			map.put(key(algorithm), set);
		}
		return set;
	}

	public void addSignatureAlgorithm(String signatureAlgorithm, String hashAlgorithm) {
		entry(hashes, signatureAlgorithm).add(key(hashAlgorithm));
	}

	public void addKeyLength(String signatureAlgorithm, int length) {
		entry(keyLengths, signatureAlgorithm).add(Integer.valueOf(length));
	}

	@Override
	public void validateToken(TSPToken token, TokenValidatorParams params) throws ValidatorException {
		CMSSignerInformation signer = token.getSignerInformation();
		String signatureAlgorithm = AlgorithmMap.getInstance().getAlgorithm(signer.getSignatureAlgorithmIdentifier());
		String digestAlgorithm = AlgorithmMap.getInstance().getAlgorithm(signer.getDigestAlgorithmIdentifier());
		String sig = key(signatureAlgorithm);
		String hash = key(digestAlgorithm);
		if (!hashes.isEmpty()) {
			Set allowed = (Set) hashes.get(sig);
			if (allowed == null || !allowed.contains(hash)) {
				throw new SignatureAlgorithmException(this, SignatureAlgorithmException.SIGNATURE_ALGORITHM_NOT_SUPPORTED,
						"Signature algorithm " + signatureAlgorithm + " with " + digestAlgorithm
								+ " is not accepted");
			}
		}
		Set lengths = (Set) keyLengths.get(sig);
		if (lengths != null) {
			X509Certificate cert = TokenCertRelatedValidator.findSignerCertificate(token, params);
			int length = getKeyLength(cert.getPublicKey());
			if (!lengths.contains(Integer.valueOf(length))) {
				throw new SignatureAlgorithmException(this, SignatureAlgorithmException.KEY_LENGTH_NOT_SUPPORTED,
						"Key length " + length + " is not accepted");
			}
		}
	}

	/**
	 * @return the size of the key in bits (RSA modulus, DSA prime, EC field), or -1 if unknown.
	 */
	private static int getKeyLength(PublicKey key) {
		if (key instanceof RSAPublicKey) {
			return ((RSAPublicKey) key).getModulus().bitLength();
		}
		if (key instanceof DSAPublicKey) {
			return ((DSAPublicKey) key).getParams().getP().bitLength();
		}
		if (key instanceof ECPublicKey) {
			return ((ECPublicKey) key).getParams().getCurve().getField().getFieldSize();
		}
		return -1;
	}
}
