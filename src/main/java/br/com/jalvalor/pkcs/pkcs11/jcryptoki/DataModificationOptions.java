package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

/**
 * Options to modify a data object within a token.
 */
public class DataModificationOptions {

	/**
	 * Sets the application this object is holding the data for.
	 * @param application Application this object is holding the data for.
	 */
	public void setApplication(String application) {
		
	}
	
	/**
	 * Sets the object identifier for the data.
	 * @param typeOID Object identifier for the data.
	 */
	public void setTypeOID(String typeOID) {
		
	}
	
	/**
	 * Sets the raw data.
	 * @param value Raw data.
	 */
	public void setValue(byte[] value) {
		
	}
}
