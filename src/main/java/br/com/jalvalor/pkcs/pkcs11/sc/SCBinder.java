package br.com.jalvalor.pkcs.pkcs11.sc;

/**
 * Text forms of smart card data.
 */
public class SCBinder {

	private SCBinder() {
	}

	/**
	 * @param atr a card's answer to reset
	 * @return its bytes in upper-case hexadecimal, separated by spaces (e.g. "3B 02 14 50")
	 */
	public static String toATRString(byte[] atr) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < atr.length; i++) {
			if (i > 0) {
				sb.append(' ');
			}
			sb.append(Integer.toHexString((atr[i] & 0xff) | 0x100).substring(1).toUpperCase());
		}
		return sb.toString();
	}
}
