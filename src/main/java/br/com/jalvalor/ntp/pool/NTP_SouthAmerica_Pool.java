/*
 * Preset pool of three hosts under a decoded name; the first host registered is the first one
 * requestDate asks.
 */
package br.com.jalvalor.ntp.pool;

import strings.StringDecoder;

import br.com.jalvalor.ntp.NtpHost;

public class NTP_SouthAmerica_Pool extends NTPPoolServer {
	
	public NTP_SouthAmerica_Pool() {
		super(StringDecoder.decode(225771));
		super.addServer(new NtpHost(StringDecoder.decode(225797))) ;
		super.addServer(new NtpHost(StringDecoder.decode(225826))) ;
		super.addServer(new NtpHost(StringDecoder.decode(225841))) ;
	}	

}
