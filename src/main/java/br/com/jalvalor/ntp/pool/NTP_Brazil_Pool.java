/*
 * Preset pool built like the others: a decoded name, then three hosts added in the order
 * requestDate will try them.
 */
package br.com.jalvalor.ntp.pool;

import strings.StringDecoder;

import br.com.jalvalor.ntp.NtpHost;

public class NTP_Brazil_Pool extends NTPPoolServer {
	
	public NTP_Brazil_Pool() {
		super(StringDecoder.decode(226217));
		super.addServer(new NtpHost(StringDecoder.decode(226236))) ;
		super.addServer(new NtpHost(StringDecoder.decode(226254))) ;
		super.addServer(new NtpHost(StringDecoder.decode(226283))) ;
	}	

}
