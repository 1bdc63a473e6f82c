/*
 * Preset pool: a decoded name plus four hosts, added so that requestDate falls back from each host
 * to the next in this order.
 */
package br.com.jalvalor.ntp.pool;

import strings.StringDecoder;

import br.com.jalvalor.ntp.NtpHost;

public class NTP_Oceania_Pool extends NTPPoolServer {
	
	public NTP_Oceania_Pool() {
		super(StringDecoder.decode(225856));
		super.addServer(new NtpHost(StringDecoder.decode(225876))) ;
		super.addServer(new NtpHost(StringDecoder.decode(225899))) ;
		super.addServer(new NtpHost(StringDecoder.decode(225922))) ;
		super.addServer(new NtpHost(StringDecoder.decode(225945))) ;
	}	

}
