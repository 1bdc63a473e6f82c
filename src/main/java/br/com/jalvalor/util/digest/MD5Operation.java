package br.com.jalvalor.util.digest;

import strings.StringDecoder;

/**
 * This class uses MessageDigest to calculate MD5 hash of a file
 * 
 * @see java.security.MessageDigest
 */
public class MD5Operation extends MessageDigestOperation {
	/**
	 * Create a MD5Operation instance for MD5 Digest
	 * 
	 * @throws MessageDigestException
	 */
	public MD5Operation() throws MessageDigestException {
		// Uses the default provider; an unavailable algorithm raises MessageDigestException.
		super( StringDecoder.decode( 192747));
	}

}
