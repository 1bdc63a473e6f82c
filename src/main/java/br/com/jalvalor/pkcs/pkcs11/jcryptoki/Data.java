package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.Handle;

/**
 * Application-specific data stored within the token.
 */
public class Data extends StorageObject {

	/**
	 * Token and handle go straight to StorageObject. Data requests no attributes of its own,
	 * unlike DataObject, which asks for APPLICATION, OBJECT_ID and VALUE.
	 */
	public Data(Token token, Handle handle) throws CryptokiException {
		super(token, handle);
	}

	/**
	 * Returns the application this object holds the data for.
	 */
	public String getApplication() {
		return null;
	}
	
	/**
	 * Sets the application this object is holding the data for.
	 * @param application Application this object is holding the data for.
	 */
	public void setApplication(String application) {
		
	}

	/**
	 * Returns the object identifier for the data.
	 */
	public String getTypeOID() {
		return null;
	}

	/**
	 * Sets the object identifier for the data.
	 * @param typeOID Object identifier for the data.
	 */
	public void setTypeOID(String typeOID) {
		
	}
	
	/**
	 * Returns the raw data.
	 */
	public byte[] getValue() {
		return null;
	}

	/**
	 * Returns the length of the raw data.
	 * @return The length of the raw data.
	 */
	public int getValueLength() {
		return 0;
	}

	/**
	 * Places the raw data into the given array.
	 * @param value Array to receive the raw data.
	 * @param offset Offset where the raw data must be placed.
	 * @param maxLength Available space for the raw data.
	 * @return Number of bytes placed.
	 */
	public int getValue(byte[] value, int offset, int maxLength) {
		return 0;
	}
	
	/**
	 * Sets the raw data.
	 * @param value Raw data.
	 * @param offset Offset to read the raw data from.
	 * @param length Maximum length of the raw data.
	 */
	public void setValue(byte[] value, int offset, int length) {
		
	}
}
