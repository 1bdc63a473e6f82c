package br.com.jalvalor.ssl;

import java.io.Serializable;

/**
 * The bulk cipher and MAC of a {@link Ciphersuite}, with the sizes that the
 * SSL 3.0 key derivation and record layer need.
 */
public final class CipherSpec implements Serializable {
	/**
	 * Cipher type: block (CBC).
	 */
	static final byte BLOCK = 2;

	private byte type;
	private String cipherAlgorithm;
	private String macAlgorithm;
	private boolean exportable;
	private int hashSize;
	private int padSize;
	private int keyMaterial;
	private int expandedKeyMaterial;
	private int ivSize;
	private int blockSize;
	private int keyBitsSize;

	/**
	 * @param type 1 for a stream cipher or {@link #BLOCK}.
	 * @param cipherAlgorithm JCA name of the bulk cipher.
	 * @param macAlgorithm JCA name of the MAC hash.
	 * @param exportable Whether the suite is an export one.
	 * @param hashSize MAC size in bytes (0 for no MAC).
	 * @param padSize Length of the SSL 3.0 MAC pads (48 for MD5, 40 for SHA).
	 * @param keyMaterial Bytes of key taken from the key block (0 for no cipher).
	 * @param expandedKeyMaterial Key length after the export expansion.
	 * @param ivSize IV length in bytes.
	 * @param blockSize Cipher block length in bytes.
	 * @param keyBitsSize Effective key bits.
	 */
	CipherSpec(byte type, String cipherAlgorithm, String macAlgorithm,
			boolean exportable, int hashSize, int padSize, int keyMaterial,
			int expandedKeyMaterial, int ivSize, int blockSize, int keyBitsSize) {
		this.type = type;
		this.cipherAlgorithm = cipherAlgorithm;
		this.macAlgorithm = macAlgorithm;
		this.exportable = exportable;
		this.hashSize = hashSize;
		this.padSize = padSize;
		this.keyMaterial = keyMaterial;
		this.expandedKeyMaterial = expandedKeyMaterial;
		this.ivSize = ivSize;
		this.blockSize = blockSize;
		this.keyBitsSize = keyBitsSize;
	}

	public boolean isExportable() {
		return exportable;
	}

	public int getKeyBitsSize() {
		return keyBitsSize;
	}

	public String getCipherAlgorithm() {
		return cipherAlgorithm;
	}

	public String getMacAlgorithm() {
		return macAlgorithm;
	}

	public int getHashSize() {
		return hashSize;
	}

	byte getType() {
		return type;
	}

	int getPadSize() {
		return padSize;
	}

	int getKeyMaterial() {
		return keyMaterial;
	}

	int getExpandedKeyMaterial() {
		return expandedKeyMaterial;
	}

	int getIvSize() {
		return ivSize;
	}

	int getBlockSize() {
		return blockSize;
	}
}
