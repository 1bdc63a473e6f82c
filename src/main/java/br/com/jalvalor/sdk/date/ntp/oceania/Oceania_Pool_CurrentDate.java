/*
 * NtpCurrentDate whose requests go to an NTP_Oceania_Pool instance instead of the default pool.
 */
package br.com.jalvalor.sdk.date.ntp.oceania;

import br.com.jalvalor.ntp.pool.NTP_Oceania_Pool;
import br.com.jalvalor.sdk.date.ntp.NtpCurrentDate;

public class Oceania_Pool_CurrentDate extends NtpCurrentDate {
	
	public Oceania_Pool_CurrentDate(){
		super(new NTP_Oceania_Pool());
	}

}
