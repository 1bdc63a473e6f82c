/*
 * Checked exception thrown when a crypto device cannot be set up; its four constructors pass
 * straight to Exception.
 */
package br.com.jalvalor.sdk.device;

public class CryptoDeviceException extends Exception {

	private static final long serialVersionUID = 1L;

	public CryptoDeviceException() {
		super();
	}

	public CryptoDeviceException(String arg0) {
		super(arg0);
	}

	public CryptoDeviceException(String arg0, Throwable arg1) {
		super(arg0, arg1);
	}

	public CryptoDeviceException(Throwable arg0) {
		super(arg0);
	}

}
