package br.com.jalvalor.ntp;

/**
 * The NTP servers of the Observatorio Nacional, keeper of the Brazilian legal time.
 */
public class ObservatorioNacionalInfo {

	public static final NtpHost ON_ADDRESS_1 = new NtpHost("ntp.on.br");

	public static final NtpHost ON_ADDRESS_2 = new NtpHost("ntp2.on.br");

}
