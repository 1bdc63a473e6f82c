/*
 * Preset pool: passes a decoded name to the base constructor, then registers four hosts, whose
 * order fixes the order requestDate tries them.
 */
package br.com.jalvalor.ntp.pool;

import strings.StringDecoder;

import br.com.jalvalor.ntp.NtpHost;

public class NTP_Asia_Pool extends NTPPoolServer {
	
	public NTP_Asia_Pool() {
		super(StringDecoder.decode(226312));
		super.addServer(new NtpHost(StringDecoder.decode(226329))) ;
		super.addServer(new NtpHost(StringDecoder.decode(226349))) ;
		super.addServer(new NtpHost(StringDecoder.decode(226369))) ;
		super.addServer(new NtpHost(StringDecoder.decode(226389))) ;
	}	

}
