/*
 * NtpCurrentDate whose requests go to an NTP_Europe_Pool instance instead of the default pool.
 */
package br.com.jalvalor.sdk.date.ntp.europe;

import br.com.jalvalor.ntp.pool.NTP_Europe_Pool;
import br.com.jalvalor.sdk.date.ntp.NtpCurrentDate;

public class Europe_Pool_CurrentDate extends NtpCurrentDate {
	
	public Europe_Pool_CurrentDate(){
		super(new NTP_Europe_Pool());
	}

}
