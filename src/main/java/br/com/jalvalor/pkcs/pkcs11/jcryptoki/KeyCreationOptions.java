package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import java.util.Date;

/**
 * Base options to create a key on the token.
 */
public class KeyCreationOptions extends StorageCreationOptions {

	/**
	 * Sets the identifier of this key.
	 * @param id An identifier for this key, which can be set freely.
	 */
	public void setKeyId(byte[] id) {
		
	}
	
	/**
	 * Sets the beginning of this key's validity period.
	 * @param startDate The date when the key becomes valid.
	 */
	public void setStartDate(Date startDate) {
		
	}
	
	/**
	 * Sets the ending of this key's validity period.
	 * @param endDate The date when the key is no longer valid.
	 */
	public void setEndDate(Date endDate) {
		
	}
	
	/**
	 * Sets this key to be able or not to derive other keys.
	 * @param ableToDerive Indicates if this key is supposed
	 * to be able to derive other keys (true) from it or not (false).
	 */
	public void setAbleToDerived(boolean ableToDerive) {
		
	}
}
