package br.com.jalvalor.ntp;

/**
 * An NTP server, asked on the standard NTP port (UDP 123).
 */
public class NtpHost {

	public static final int NTP_PORT = 123;

	private String host;

	public NtpHost(String host) {
		this.host = host;
	}

	public String getHost() {
		return host;
	}

	public String toString() {
		return host;
	}

}
