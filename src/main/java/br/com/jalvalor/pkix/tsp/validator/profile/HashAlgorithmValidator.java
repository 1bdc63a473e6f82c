package br.com.jalvalor.pkix.tsp.validator.profile;

import br.com.jalvalor.pkix.tsp.TSPMessageImprint;
import br.com.jalvalor.pkix.tsp.TSPRequest;
import br.com.jalvalor.pkix.tsp.validator.RequestValidator;
import br.com.jalvalor.pkix.x509.AlgorithmMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Accepts the hash algorithms added, each with the length its hashes must have; with none added,
 * every algorithm passes. Names and dotted OIDs are compared through AlgorithmMap.
 */
public class HashAlgorithmValidator implements RequestValidator, ProfileValidator {

	/** Dotted OID (or the name, when unknown) to the hash length in bytes. */
	private Map lengths = new HashMap();

	private static String key(String algorithm) {
		String oid = AlgorithmMap.getInstance().getAlgorithmOid(algorithm);
		return oid != null ? oid : algorithm;
	}

	public void addHashAlgorithm(String algorithm, int length) {
		lengths.put(key(algorithm), Integer.valueOf(length));
	}

	@Override
	public void validateRequest(TSPRequest request) throws HashAlgorithmNotSupportedException,
			HashAlgorithmLengthMismatchException {
		if (lengths.isEmpty()) {
			return;
		}
		TSPMessageImprint imprint = request.getMessageImprint();
		String alg = key(imprint.getHashAlgorithm());
		Integer expected = (Integer) lengths.get(alg);
		if (expected == null) {
			throw new HashAlgorithmNotSupportedException(this, alg);
		}
		int length = imprint.getHashedMessage().length;
		if (length != expected.intValue()) {
			throw new HashAlgorithmLengthMismatchException(this, alg, expected.intValue(), length);
		}
	}
}
