package br.com.jalvalor.j128;

import java.security.AlgorithmParameterGeneratorSpi;
import java.security.AlgorithmParameters;
import java.security.AlgorithmParametersSpi;
import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.io.IOException;

import javax.crypto.spec.IvParameterSpec;

/**
 * Generates the parameters of a 64-bit block cipher in CBC mode: a random 8-byte IV. Subclasses
 * name the cipher in {@link #init()}, which sets {@link #alg}; the generated AlgorithmParameters
 * carry that name and encode the IV as a DER OCTET STRING.
 */
public abstract class IVParameterGeneratorSpi extends AlgorithmParameterGeneratorSpi {

	/** The block size of the ciphers served, in bytes. */
	private static final int IV_LENGTH = 8;

	/** Name of the cipher the IV is for, set by init. */
	protected String alg;

	private SecureRandom random;

	/**
	 * Sets {@link #alg} to the cipher's name. Called before each generation.
	 */
	public abstract void init();

	/**
	 * The IV always has the cipher's block size, so size is not used; only the source of
	 * randomness is kept.
	 */
	protected void engineInit(int size, SecureRandom random) {
		this.random = random;
	}

	protected void engineInit(AlgorithmParameterSpec genParamSpec, SecureRandom random)
			throws InvalidAlgorithmParameterException {
		throw new InvalidAlgorithmParameterException("An IV generator takes no parameter spec");
	}

	protected AlgorithmParameters engineGenerateParameters() {
		init();
		if (random == null) {
			random = new SecureRandom();
		}
		byte[] iv = new byte[IV_LENGTH];
		random.nextBytes(iv);
		AlgorithmParameters params = new AlgorithmParameters(new IVParametersSpi(), null, alg) {
		};
		try {
			params.init(new IvParameterSpec(iv));
		} catch (InvalidParameterSpecException e) {
			throw new IllegalStateException(e.getMessage());
		}
		return params;
	}

	/**
	 * Holds an IV, encoded as a DER OCTET STRING.
	 */
	private static class IVParametersSpi extends AlgorithmParametersSpi {

		private byte[] iv;

		protected void engineInit(AlgorithmParameterSpec paramSpec) throws InvalidParameterSpecException {
			if (!(paramSpec instanceof IvParameterSpec)) {
				throw new InvalidParameterSpecException("An IvParameterSpec is expected");
			}
			iv = ((IvParameterSpec) paramSpec).getIV();
		}

		protected void engineInit(byte[] params) throws IOException {
			if (params.length < 2 || params[0] != 4 || params[1] != params.length - 2 || params[1] < 0) {
				throw new IOException("Not a short DER OCTET STRING");
			}
			iv = new byte[params.length - 2];
			System.arraycopy(params, 2, iv, 0, iv.length);
		}

		protected void engineInit(byte[] params, String format) throws IOException {
			engineInit(params);
		}

		protected <T extends AlgorithmParameterSpec> T engineGetParameterSpec(Class<T> paramSpec)
				throws InvalidParameterSpecException {
			if (!paramSpec.isAssignableFrom(IvParameterSpec.class)) {
				throw new InvalidParameterSpecException("Only an IvParameterSpec is given");
			}
			return paramSpec.cast(new IvParameterSpec(iv));
		}

		protected byte[] engineGetEncoded() {
			byte[] encoded = new byte[iv.length + 2];
			encoded[0] = 4;
			encoded[1] = (byte) iv.length;
			System.arraycopy(iv, 0, encoded, 2, iv.length);
			return encoded;
		}

		protected byte[] engineGetEncoded(String format) {
			return engineGetEncoded();
		}

		protected String engineToString() {
			StringBuffer sb = new StringBuffer("IV:");
			for (int i = 0; i < iv.length; i++) {
				sb.append(Integer.toHexString((iv[i] & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		}
	}
}
