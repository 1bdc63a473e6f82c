package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.Handle;

import java.math.BigInteger;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;

/**
 * Defines a DSA private key. There are parameters for the key, namely
 * prime P, sub prime Q and base G. Finally, there is the value X which
 * is the secret value of the key.
 */
public class DSAPrivateKeyObject extends PrivateKeyObject implements DSAPrivateKey {

	/**
	 * Takes a session rather than a token, unlike Data and the domain parameters objects. Both
	 * arguments go to PrivateKeyObject unchanged.
	 */
	public DSAPrivateKeyObject(Session session, Handle handle)
			throws CryptokiException {
		super(session, handle);
	}

	/**
	 * Returns the name of the algorithm of the key.
	 */
	public String getAlgorithm() {
		// The name comes from the shared string table at index 25569, the same entry
		// DSAPublicKeyObject uses.
		return I.I_2.I(25569);
	}

	/**
	 * Returns the encoding format of the raw key. This is always null.
	 */
	public String getFormat() {
		return null;
	}

	/**
	 * Returns the encoded data of the key. This is always null.
	 */
	public byte[] getEncoded() {
		return null;
	}

	/**
	 * Returns the parameters for the key.
	 * @return The parameters for the key or null if parameters are not set.
	 */
	public DSAParams getParams() {
		return null;
	}

	/**
	 * Returns the secret value for the key.
	 */
	public BigInteger getX() {
		return null;
	}
}
