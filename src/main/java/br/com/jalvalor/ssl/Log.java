package br.com.jalvalor.ssl;

/**
 * Trace output of the SSL classes on standard error. Each message has a level
 * bit (4 stream input, 16 handshake); it is printed when that bit is set in
 * the level taken from the system property
 * <code>br.com.jalvalor.ssl.log</code> (default 0, nothing printed).
 */
final class Log {
	private static final int level = Integer.getInteger("br.com.jalvalor.ssl.log", 0).intValue();

	private Log() {
	}

	static int getLevel() {
		return level;
	}

	static void print(int bit, String text) {
		if ((level & bit) != 0) {
			System.err.print(text);
		}
	}

	static void println(int bit, String text) {
		if ((level & bit) != 0) {
			System.err.println(text);
		}
	}

	/**
	 * Prints the bytes in hexadecimal, then ends the line.
	 */
	static void printHexasln(int bit, byte[] bytes) {
		if ((level & bit) != 0) {
			StringBuffer text = new StringBuffer();
			for (int i = 0; (bytes != null) && (i < bytes.length); i++) {
				int value = bytes[i] & 0xff;
				text.append(value < 16 ? "0" : "").append(Integer.toHexString(value));
			}
			System.err.println(text);
		}
	}
}
