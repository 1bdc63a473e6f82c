package br.com.jalvalor.pkix.cms;

import strings.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * Accumulates HASH Messages for CMS Usages.<BR>
 * If the strategy is ONLY_HASH, a MessageDigest is used for this Accumulator; otherwise, a raw ByteArrayOutputStream
 * will be used.
 */
public class DigestAccumulator {
	private MessageDigest digest;
	private ByteArrayOutputStream hashBuffer;
	
	/**
	 * Exactly one of digest or hashBuffer is set. Only ONLY_HASH needs hashAlgorithm and config;
	 * other strategies just buffer the raw bytes.
	 */
	public DigestAccumulator(TwoPartsStrategy strategy, String hashAlgorithm, CMSProviderConfiguration config)
	throws NoSuchAlgorithmException, NoSuchProviderException {
		if (strategy == TwoPartsStrategy.ONLY_HASH) {
			if (hashAlgorithm == null) throw new IllegalStateException(StringDecoder.decode(-27293));
			digest = config.getSignerInfoSignMessageDigest().createMessageDigest(hashAlgorithm);
		} else {
			hashBuffer = new ByteArrayOutputStream();
		}
	}
	
	public void update(byte[] buffer, int offset, int len) {
		if (digest != null) {
			digest.update(buffer, offset, len);
		} else {
			hashBuffer.write(buffer, offset, len);
		}
	}
	
	public byte[] generate() {
		if (digest != null) {
			// MessageDigest.digest also resets the digest, so a second call hashes nothing.
			return digest.digest();
		}
		return hashBuffer.toByteArray();
	}
}
