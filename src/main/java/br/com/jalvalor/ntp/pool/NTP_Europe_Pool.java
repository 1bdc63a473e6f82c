/*
 * Preset pool with a decoded name and four hosts; addServer pairs each with a requester, and
 * requestDate tries them first to last.
 */
package br.com.jalvalor.ntp.pool;

import strings.StringDecoder;

import br.com.jalvalor.ntp.NtpHost;

public class NTP_Europe_Pool extends NTPPoolServer {
	
	public NTP_Europe_Pool() {
		super(StringDecoder.decode(226110));
		super.addServer(new NtpHost(StringDecoder.decode(226129))) ;
		super.addServer(new NtpHost(StringDecoder.decode(226151))) ;
		super.addServer(new NtpHost(StringDecoder.decode(226173))) ;
		super.addServer(new NtpHost(StringDecoder.decode(226195))) ;
	}	

}
