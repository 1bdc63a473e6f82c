/*
 * NtpCurrentDate whose requests go to an NTP_Asia_Pool instance, not the default pool.
 */
package br.com.jalvalor.sdk.date.ntp.asia;

import br.com.jalvalor.ntp.pool.NTP_Asia_Pool;
import br.com.jalvalor.sdk.date.ntp.NtpCurrentDate;

public class Asia_Pool_CurrentDate extends NtpCurrentDate {
	
	public Asia_Pool_CurrentDate(){
		super(new NTP_Asia_Pool());
	}

}
