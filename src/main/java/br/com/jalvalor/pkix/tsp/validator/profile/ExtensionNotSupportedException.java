/*
 * Signals a rejected extension and stores that extension's OID beside the inherited validator;
 * RequestProfileValidator maps it to the unacceptedExtension failure flag.
 */
package br.com.jalvalor.pkix.tsp.validator.profile;

public class ExtensionNotSupportedException extends ProfileValidatorException {
	
	private final String extensionOID;

	/**
	 * @param validator
	 * @param extensionOID
	 */
	public ExtensionNotSupportedException(ProfileValidator validator, String extensionOID) {
		super(validator);
		this.extensionOID = extensionOID;
	}

}
