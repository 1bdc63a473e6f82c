package br.com.jalvalor.util.digest;

import strings.StringDecoder;

/**
 * This class uses MessageDigest to calculate SHA1 hash of a file
 * 
 * @see java.security.MessageDigest
 */
public class SHA1Operation extends MessageDigestOperation {
	/**
	 * Create a SHA1Operation instance for SHA1 Digest
	 * 
	 * @throws MessageDigestException
	 */
	public SHA1Operation() throws MessageDigestException {
		// Same algorithm code as FileHash, taken from the default provider.
		super( StringDecoder.decode( 105729));
	}

}
