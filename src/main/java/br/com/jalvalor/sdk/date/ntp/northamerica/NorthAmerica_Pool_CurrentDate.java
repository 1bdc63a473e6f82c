/*
 * NtpCurrentDate whose requests go to an NTP_NorthAmerica_Pool instance instead of the default
 * pool server.
 */
package br.com.jalvalor.sdk.date.ntp.northamerica;

import br.com.jalvalor.ntp.pool.NTP_NorthAmerica_Pool;
import br.com.jalvalor.sdk.date.ntp.NtpCurrentDate;

public class NorthAmerica_Pool_CurrentDate extends NtpCurrentDate {
	
	public NorthAmerica_Pool_CurrentDate(){
		super(new NTP_NorthAmerica_Pool());
	}

}
