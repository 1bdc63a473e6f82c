/*
 * NtpCurrentDate built on the default pool server; the constructor then adds both
 * ObservatorioNacionalInfo hosts before any request is made.
 */
package br.com.jalvalor.sdk.date.ntp.southamerica;

import br.com.jalvalor.ntp.ObservatorioNacionalInfo;
import br.com.jalvalor.sdk.date.ntp.NtpCurrentDate;

public class ObservatorioNacionalCurrentDate extends NtpCurrentDate {

	public ObservatorioNacionalCurrentDate() {
		super.addNtpHost(ObservatorioNacionalInfo.ON_ADDRESS_1);
		super.addNtpHost(ObservatorioNacionalInfo.ON_ADDRESS_2);
	}
}
