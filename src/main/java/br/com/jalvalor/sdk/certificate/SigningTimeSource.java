package br.com.jalvalor.sdk.certificate;

/**
 * Where the base date of a certificate check came from.
 */
public enum SigningTimeSource {

	/** The clock of the local computer. */
	LOCAL_TIME
}
