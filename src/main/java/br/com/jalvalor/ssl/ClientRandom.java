package br.com.jalvalor.ssl;

import java.security.SecureRandom;
import java.util.Date;

/**
 * Holds client random number See {@link ClientHelloMessage ClientHelloMessage}
 * for more information.
 */
final class ClientRandom {
	private byte[] number;

	/**
	 * Creates the random number.
	 * 
	 * @param SSL_RANDOM_LENGTH
	 *            Number of random bytes.
	 * @param protocolVer
	 *            If <code>true</code>, 4 time bytes precede the random bytes.
	 */
	public ClientRandom(int SSL_RANDOM_LENGTH, boolean protocolVer) {

		byte[] lowLevelSeed;
		byte randomBytes[];

		// random generator
		SecureRandom random = new SecureRandom();

		randomBytes = new byte[SSL_RANDOM_LENGTH];
		random.nextBytes(randomBytes);

		int start = 0;
		if (!protocolVer)
			number = new byte[SSL_RANDOM_LENGTH];
		else {
			// 4 bytes of time, followed by the random bytes
			lowLevelSeed = timestampBytes();
			number = new byte[SSL_RANDOM_LENGTH + 4]; // 4 bytes at the beginning

			for (int i = 0; i < 4; i++)
				number[i] = lowLevelSeed[i];

			start = 4;
		}

		for (int i = 0; i < randomBytes.length; i++) {
			number[i + start] = randomBytes[i];
		}
	}

	/**
	 * Puts the current time in 4 bytes.
	 * 
	 * @return The 4 lowest bytes of the current time in milliseconds.
	 */
	private byte[] timestampBytes() {
		// Uses the java.util.Date object
		Date date = new Date();

		// and we truncate to the 4 less significant bytes
		long realTime = date.getTime();
		byte[] ret = new byte[4];

		ret[0] = (byte) ((realTime >>> 24) & 0xffL);
		ret[1] = (byte) ((realTime >>> 16) & 0xffL);
		ret[2] = (byte) ((realTime >>> 8) & 0xffL);
		ret[3] = (byte) ((realTime >>> 0) & 0xffL);

		return ret;
	}

	/**
	 * Gets the random number for Client Hello.
	 * 
	 * @return The random number.
	 */
	public byte[] getNumber() {
		return number;
	}
}
