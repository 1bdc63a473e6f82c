/*
 * Preset pool: the constructor names it and registers four hosts, each getting its own requester,
 * queried in the listed order.
 */
package br.com.jalvalor.ntp.pool;

import strings.StringDecoder;

import br.com.jalvalor.ntp.NtpHost;

public class NTP_NorthAmerica_Pool extends NTPPoolServer {
	
	public NTP_NorthAmerica_Pool() {
		super(StringDecoder.decode(225968));
		super.addServer(new NtpHost(StringDecoder.decode(225994))) ;
		super.addServer(new NtpHost(StringDecoder.decode(226023))) ;
		super.addServer(new NtpHost(StringDecoder.decode(226052))) ;
		super.addServer(new NtpHost(StringDecoder.decode(226081))) ;
	}	

}
