package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.Handle;

import java.math.BigInteger;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;

/**
 * Defines a DSA public key. There are parameters for the key, namely
 * prime P, sub prime Q and base G. Finally, there is the value Y for
 * the key.
 */
public class DSAPublicKeyObject extends PublicKeyObject implements DSAPublicKey {

	/**
	 * Takes a session, as DSAPrivateKeyObject does. Both arguments go to PublicKeyObject
	 * unchanged.
	 */
	public DSAPublicKeyObject(Session session, Handle handle)
			throws CryptokiException {
		super(session, handle);
	}

	/**
	 * Returns the name of the algorithm of the key.
	 */
	public String getAlgorithm() {
		// Uses the same string table index as DSAPrivateKeyObject, so both keys report one
		// algorithm name.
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
	 * Returns the public value Y for the key.
	 */
	public BigInteger getY() {
		return null;
	}
}
