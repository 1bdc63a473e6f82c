package br.com.jalvalor.sdk.date.ntp.southamerica;

import br.com.jalvalor.ntp.pool.NTP_SouthAmerica_Pool;
import br.com.jalvalor.sdk.date.ntp.NtpCurrentDate;

/**
 * 
 * This class uses the NTP_SouthAmerica_Pool to handle the servers.
 *
 */
public class SouthAmerica_Pool_CurrentDate  extends NtpCurrentDate{
	/**
	 * addNtpHost adds hosts to this NTP_SouthAmerica_Pool instance.
	 */
	public SouthAmerica_Pool_CurrentDate(){
		super(new NTP_SouthAmerica_Pool());
	}
}
