package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.MechanismType;

/**
 * Digest operation in a session.
 */
public class DigestOperation {

	/**
	 * Creates a digest operation with the given session and mechanism.
	 * @param session The session where the operation is to take place.
	 * @param type The type of mechanism to be used in the digest.
	 */
	public DigestOperation(Session session, MechanismType type) {
		
	}

	/**
	 * Performs a digest on the given data.
	 * @param data Data to be digested.
	 * @param offset Offset where the data to be digested is.
	 * @param length Length of the data to be digested.
	 */
	public void update(byte[] data, int offset, int length) {
		
	}

	/**
	 * Performs a digest over the value of a secret key.
	 * @param key The key to digest.
	 */
	public void update(KeyObject key) {
		
	}

	/**
	 * Finishes the digest operation and returns the digest value.
	 * @return The digest value.
	 */
	public byte[] digestFinal() {
		return null;
	}

	/**
	 * Finishes the digest operation setting the digest value at the output.
	 * @param output The array to receive the digest value
	 * @param offset Offset where the digest value must be placed.
	 * @param length Available space for the digest value.
	 * @return Number of bytes in the digest value.
	 */
	public int digestFinal(byte[] output, int offset, int length) {
		return 0;
	}

	/**
	 * Returns the length of the digest in bytes.
	 * @return The length of the digest in bytes.
	 */
	public int getDigestLength() {
		return 0;
	}

	/**
	 * Computes the digest for the given data, returning the digest value in the given arguments.
	 * @param input Data to be digested.
	 * @param inputOffset Offset where the data to be digested is.
	 * @param inputLength Length of the data to be digested.
	 * @param output The array to receive the digest value.
	 * @param outputOffset Offset where the digest value must be placed.
	 * @param outputLength Available space for the digest value.
	 * @return Number of bytes in the digest value.
	 */
	public int singleOperationDigest(byte[] input, int inputOffset,
			int inputLength, byte[] output, int outputOffset, int outputLength) {
		return 0;
	}
}
