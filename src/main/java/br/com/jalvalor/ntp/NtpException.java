package br.com.jalvalor.ntp;

/**
 * Raised when an NTP server cannot be reached or its answer is not usable.
 */
public class NtpException extends Exception {

	public NtpException(String message) {
		super(message);
	}

}
