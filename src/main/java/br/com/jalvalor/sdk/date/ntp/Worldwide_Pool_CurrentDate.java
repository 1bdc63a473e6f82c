/*
 * NtpCurrentDate whose requests go to an NTP_Worldwide_Pool instance.
 */
package br.com.jalvalor.sdk.date.ntp;

import br.com.jalvalor.ntp.pool.NTP_Worldwide_Pool;

public class Worldwide_Pool_CurrentDate extends NtpCurrentDate {
	
	public Worldwide_Pool_CurrentDate(){
		super(new NTP_Worldwide_Pool());
	}

}
