package br.com.jalvalor.j128;

import strings.StringDecoder;

import br.com.jalvalor.license.License;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * An RSA public key of the J128 provider, kept with its X.509 SubjectPublicKeyInfo encoding.
 */
public class RSAPublicKey implements java.security.interfaces.RSAPublicKey {

	private static final long serialVersionUID = 1L;

	private final BigInteger modulus;

	private final BigInteger publicExponent;

	private final byte[] encoded;

	/**
	 * Parses an X.509 SubjectPublicKeyInfo holding an RSA key.
	 * 
	 * @param x509Encoded the DER encoding
	 * @throws InvalidKeyException if the bytes are not an RSA SubjectPublicKeyInfo
	 */
	public RSAPublicKey(byte[] x509Encoded) throws InvalidKeyException {
		License.checkSDKJava();
		java.security.interfaces.RSAPublicKey key;
		try {
			key = (java.security.interfaces.RSAPublicKey) KeyFactory.getInstance("RSA", "SunRsaSign")
					.generatePublic(new X509EncodedKeySpec(x509Encoded));
		} catch (GeneralSecurityException e) {
			throw new InvalidKeyException(e.getMessage(), e);
		}
		this.modulus = key.getModulus();
		this.publicExponent = key.getPublicExponent();
		this.encoded = key.getEncoded();
	}

	/**
	 * Builds the key from its modulus and public exponent.
	 */
	public RSAPublicKey(BigInteger modulus, BigInteger publicExponent) throws InvalidKeyException {
		License.checkSDKJava();
		try {
			this.encoded = KeyFactory.getInstance("RSA", "SunRsaSign")
					.generatePublic(new RSAPublicKeySpec(modulus, publicExponent)).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new InvalidKeyException(e.getMessage(), e);
		}
		this.modulus = modulus;
		this.publicExponent = publicExponent;
	}

	public BigInteger getModulus() {
		return modulus;
	}

	public BigInteger getPublicExponent() {
		return publicExponent;
	}

	/**
	 * The name the SDK's callers compare key algorithms with.
	 */
	public String getAlgorithm() {
		return StringDecoder.decode(1064);
	}

	public String getFormat() {
		return "X.509";
	}

	public byte[] getEncoded() {
		return (byte[]) encoded.clone();
	}
}
