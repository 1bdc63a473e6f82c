package br.com.jalvalor.ssl;

/**
 * A mutable holder for a single byte value.
 */
class ByteHolder {
	/**
	 * Held value.
	 */
	byte value = 0;
}
