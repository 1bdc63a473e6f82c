package br.com.jalvalor.pkix.cms;

/**
 * What the first part of a two-part signature hands on to the second: only the running digest of
 * the data, or the data itself (for a signer that digests it).
 */
public enum TwoPartsStrategy {

	/** Only the digest of the data is kept. */
	ONLY_HASH,

	/** The data itself is kept. */
	RAW_DATA
}
