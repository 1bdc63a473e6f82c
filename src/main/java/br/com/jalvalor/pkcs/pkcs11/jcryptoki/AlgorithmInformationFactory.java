package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.MechanismType;

/**
 * Builds the AlgorithmInformation of a mechanism. One factory is registered per MechanismType in
 * AlgorithmInformation.
 */
public interface AlgorithmInformationFactory {

	/**
	 * Creates the information for the given mechanism.
	 * 
	 * @param mechanismType the mechanism the factory was registered for
	 * @return the information describing the mechanism
	 */
	AlgorithmInformation createAlgorithmInformation(MechanismType mechanismType);
}
