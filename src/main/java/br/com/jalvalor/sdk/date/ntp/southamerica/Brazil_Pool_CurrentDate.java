package br.com.jalvalor.sdk.date.ntp.southamerica;

import br.com.jalvalor.ntp.pool.NTP_Brazil_Pool;
import br.com.jalvalor.sdk.date.ntp.NtpCurrentDate;

/**
 * 
 * This class uses the NTP_Brazil_Pool to handle the servers.
 *
 */
public class Brazil_Pool_CurrentDate  extends NtpCurrentDate{
	/**
	 * addNtpHost adds hosts to this NTP_Brazil_Pool instance.
	 */
	public Brazil_Pool_CurrentDate(){
		super(new NTP_Brazil_Pool());
	}
}
