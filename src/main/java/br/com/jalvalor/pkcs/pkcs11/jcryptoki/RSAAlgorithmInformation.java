/*
 * Describes RSA mechanisms to the rest of the library and derives sizes in bits from a key's
 * MODULUS attribute. FACTORY is the only way to obtain an instance, since the constructor is
 * private, and each instance is bound to one mechanism type. Every size method returns 0 when the
 * key yields no modulus.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;

import java.math.BigInteger;

public class RSAAlgorithmInformation extends AlgorithmInformation {

	public static final AlgorithmInformationFactory FACTORY = new AlgorithmInformationFactory() {
		@Override
		public AlgorithmInformation createAlgorithmInformation(final MechanismType mechanismType) {
			return new RSAAlgorithmInformation(mechanismType);
		}
	};

	private MechanismType mechanismType;

	private RSAAlgorithmInformation(final MechanismType mechanismType) {
		this.mechanismType = mechanismType;
	}

	@Override
	public String getJavaName() {
		return I.I_2.I(1064);
	}

	@Override
	public boolean isSingleOperation() {
		// raw PKCS#11 mechanism codes: CKM_RSA_PKCS and CKM_RSA_X_509
		switch ((int) mechanismType.getType()) {
		// Mechanism codes 1 and 3 answer true; every other code answers false.
		case 1:
		case 3:
			return true;

		default:
			return false;
		}
	}

	@Override
	public int getBlockSize(final PrivateKeyObject privateKey) throws CryptokiException {
		// Private-key size is the full modulus length whatever the mechanism, e.g. 2048 for a
		// 2048-bit modulus.
		BigInteger modulus = privateKey.getBigIntegerAttribute(AttributeType.MODULUS);
		if (modulus == null)
			return 0;
		return modulus.bitLength();
	}

	@Override
	public int getBlockSize(final PublicKeyObject publicKey) throws CryptokiException {
		BigInteger modulus = publicKey.getBigIntegerAttribute(AttributeType.MODULUS);
		if (modulus == null)
			return 0;
		// For a 2048-bit modulus this gives 1960 with RSA_PKCS and 2047 with any other mechanism;
		// the signature input size below follows the same rule.
		if (mechanismType.equals(MechanismType.RSA_PKCS))
			return modulus.bitLength() - 88;
		else
			return modulus.bitLength() - 1;
	}

	@Override
	public int getSignatureInputBlockSize(final KeyObject key) throws CryptokiException {
		BigInteger modulus = key.getBigIntegerAttribute(AttributeType.MODULUS);
		if (modulus == null)
			return 0;
		if (mechanismType.equals(MechanismType.RSA_PKCS))
			return modulus.bitLength() - 88;
		else
			return modulus.bitLength() - 1;
	}
	
	@Override
	public int getSignatureOutputBlockSize(final KeyObject key) throws CryptokiException {
		BigInteger modulus = key.getBigIntegerAttribute(AttributeType.MODULUS);
		if (modulus == null)
			return 0;
		return modulus.bitLength();
	}
}
